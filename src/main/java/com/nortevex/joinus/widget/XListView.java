/*
 * ListView with a header that grows when the user drags down at the top and a footer margin that
 * grows when they drag up at the bottom. onTouchEvent follows the finger. Releasing with the
 * header taller than its natural height fires onRefresh, and releasing with the footer margin over
 * 50 px, or tapping the footer, fires onLoadMore. mPullRefreshing and mPullLoading stay true until
 * the owner calls stopRefresh or stopLoadMore, which blocks repeat requests in the meantime.
 * Loading more works only after setPullLoadEnable(true), and the footer is attached on the first
 * setAdapter call.
 */
package com.nortevex.joinus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevex.joinus.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表。
 * 位置 0 是头部（下拉刷新区），底部是“查看更多”。
 */
public class XListView extends ListView {

	/** 下拉刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * These states are shared by header and footer. NORMAL is idle, READY means that releasing
	 * will trigger, and LOADING means the listener is being waited on.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/** 拉动距离与手指移动距离之比 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过这个距离（px）松手即加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener mListViewListener;
	/**
	 * -1 marks that no gesture is in progress. It is reset on release or cancel.
	 */
	private float mLastY = -1;

	// 头部
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContainer;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHintView;
	private TextView mHeaderTimeView;
	/**
	 * Full height of the header content. It is the threshold for READY and the height the header
	 * rests at while refreshing.
	 */
	private int mHeaderViewHeight;
	private boolean mPullRefreshing = false;

	// 底部
	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	/**
	 * Kept so that the NORMAL footer state restores the caller's text after a load.
	 */
	private String mFooterHint = "查看更多";
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Stops the footer from being added twice if setAdapter is called again.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		// 头部：外层高度随下拉变化，内容贴底
		mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderView = new LinearLayout(context);
		// The inflated header starts at height 0 inside the wrapper, so it stays hidden until a
		// pull changes its height.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		View headerContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		// This is read from layout params, so the content view needs a fixed height in the layout.
		// A wrap or match value would give a negative number here.
		mHeaderViewHeight = headerContent.getLayoutParams().height;
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHintView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		// The header is added as not selectable and takes position 0, which the touch code checks
		// with getFirstVisiblePosition.
		addHeaderView(mHeaderView, null, false);

		// 底部：在 setAdapter 时加入，保证在最后
		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		View.OnClickListener footerClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing while loading more is disabled or while a load is running.
				if (mEnablePullLoad && !mPullLoading) {
					startLoadMore();
				}
			}
		};
		mFooterContent.setOnClickListener(footerClick);
		mFooterHintView.setOnClickListener(footerClick);
		// The footer content stays hidden until setPullLoadEnable(true) is called.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added only once, before the adapter is set.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 开启或关闭加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling clears any stale loading flag and shows the footer in the NORMAL state with
			// the current hint.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		// Acts only while a refresh is running, so extra calls do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// With the flag cleared, resetHeaderHeight collapses the header to 0.
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 上次更新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	/**
	 * 底部提示文字，如“查看更多”、“没有更多数据”
	 */
	public void setFooterHintText(String text) {
		mFooterHint = text;
		// The text is shown at once and is restored again by every later NORMAL footer state.
		mFooterHintView.setText(text);
	}

	private void startLoadMore() {
		// The flag is set before the callback, so a tap or drag that arrives during the callback
		// cannot start a second load.
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		switch (state) {
		case STATE_READY:
			mHeaderArrow.setVisibility(View.VISIBLE);
			// The arrow turns 180 degrees to signal release to refresh, and the NORMAL state turns
			// it back to 0.
			mHeaderArrow.setRotation(180);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			mHeaderHintView.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHintView.setText("正在加载...");
			break;
		default:
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderArrow.setRotation(0);
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			mHeaderHintView.setText("下拉刷新");
			break;
		}
	}

	private void setFooterState(int state) {
		switch (state) {
		case STATE_READY:
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterHintView.setText("松开载入更多");
			break;
		case STATE_LOADING:
			mFooterProgressBar.setVisibility(View.VISIBLE);
			// The hint text is hidden while the progress bar spins.
			mFooterHintView.setVisibility(View.INVISIBLE);
			break;
		default:
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHintView.setVisibility(View.VISIBLE);
			mFooterHintView.setText(mFooterHint);
			break;
		}
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
		// Clamped at 0, so an upward drag cannot make the height negative.
		lp.height = Math.max(0, height);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// Example: with the header at 30 px, a 36 px finger move gives a delta of 20 (36 / 1.8),
		// so the new height is 50.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		// During a refresh the header keeps its LOADING look at any height.
		if (!mPullRefreshing) {
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Selecting position 0 keeps the list pinned to the header while the header grows.
		setSelection(0); // 保持在顶部
	}

	/** 收起头部；刷新中则停在头部高度 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below full height stays where it is, and only a taller
		// one is pulled back to mHeaderViewHeight.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		setHeaderVisibleHeight(mPullRefreshing ? mHeaderViewHeight : 0);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		// delta already measures upward distance, so a positive value grows the margin.
		int margin = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// READY is shown only above 50 px, the same test that ACTION_UP uses to start loading.
			setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(margin);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the down event was never seen here, this makes the first move delta 0 instead of
		// measuring it from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta since the last event is positive when the finger moves down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch also runs when pushing up while the header is open, so the header
			// shrinks back before the list scrolls. The footer branch needs the last position,
			// which is the footer itself, on screen.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mIsFooterReady && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Release mirrors the drag tests. A header taller than full height starts a refresh,
			// then resetHeaderHeight settles it at full height or 0.
			if (getFirstVisiblePosition() == 0) {
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (mIsFooterReady && getLastVisiblePosition() == getCount() - 1) {
				if (mEnablePullLoad && !mPullLoading
						&& getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				// The footer margin always drops to 0 on release, whether or not a load began.
				setFooterBottomMargin(0);
			}
			break;
		}
		// The event is always passed on, so normal scrolling and row clicks still work.
		return super.onTouchEvent(ev);
	}
}
