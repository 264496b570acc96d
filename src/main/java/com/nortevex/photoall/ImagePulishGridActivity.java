/*
 * Shows the pictures passed in through the intent as a multi-select grid backed by
 * ImageGridAdapter. The adapter reports each change in the selection count through a callback that
 * relabels the done button. It can also post messages to this activity's handler to show a toast.
 * Pressing done sorts the adapter's orderMap keys in ascending order and collects their paths into
 * the shared PickedImages.paths list, which holds at most nine entries. It then clears
 * PickedImages.picking and closes the activity. The back controls close it without copying
 * anything.
 */
package com.nortevex.photoall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevex.joinus.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 提供各个相册下的所有图片，可多选，最多9张图片
 */
@SuppressLint("HandlerLeak")
public class ImagePulishGridActivity extends Activity {
    TextView bt;
    GridView gridView;
	ImageGridAdapter adapter; // 自定义的适配器
	AlbumHelper helper;
    TextView tvBack;
	ImageView ivBack;

	List<ImageItem> dataList;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * This handler is passed to the adapter; what=0 shows a limit toast and any other message is
	 * ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(ImagePulishGridActivity.this, "只能选择1张图片",
					Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		// The unchecked cast assumes the extra is a List of ImageItem; initView hands this list to
		// the adapter, so it must be read before initView runs.
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		initView();

		bt = (TextView) findViewById(R.id.bt);

		bt.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				Collection<String> c = adapter.map.values();
				c.iterator();
				{
					// The keys are copied into mlist so that each one can be removed once it has
					// been picked.
					Set<Long> set = adapter.orderMap.keySet();// 把ID排列好后只需再把图片地址拿出来
					List<Long> mlist = new ArrayList<Long>();
					for (Long s : set) {
						mlist.add(s);
					}
					// This is a selection sort: each pass takes the smallest key left in mlist and
					// removes it. For keys {30, 10, 20}, the passes pick 10, then 20, then 30, so
					// the paths are collected in ascending key order.
					for (int i = 0; i < adapter.orderMap.size(); i++) {
						long min = 0;
						int removeIndex = -1;
						int index = mlist.size() - 1;

						for (; index >= 0; index--) {

							// A min of 0 means nothing has been picked yet in this pass, so the
							// first key scanned becomes the starting candidate.
							if (min == 0) {
								min = mlist.get(index);
								removeIndex = index;
							}
							if (min > mlist.get(index)) {
								min = mlist.get(index);
								removeIndex = index;
							}
						}
						if (removeIndex != -1) {
							mlist.remove(removeIndex);
						}
						// If two keys map to the same path, the path is added only once.
						if (!list.contains(adapter.orderMap.get(min))) {
							list.add(adapter.orderMap.get(min));
						}
					}
					// These lines only log the ordered result and do not change list.
					for (int i = 0; i < list.size(); i++) {
						Log.e("---时间---", "--time--" + i);
						Log.e("---图片地址--顺序地址--adapter.orderMap", "--path--"
								+ list.get(i));
					}
				}

				// PickedImages.paths is shared and capped at 9; extra selections beyond that are dropped
				// silently.
				for (int i = 0; i < list.size(); i++) {
					if (PickedImages.paths.size() < 9) {
						PickedImages.paths.add(list.get(i));
						// paths.get(i) logs by the loop index, which only matches the added path
						// when paths was empty before.
						Log.w("---图片地址--PickedImages.paths-", "--path--" + PickedImages.paths.get(i));
					}
				}
				if (PickedImages.picking) {
					PickedImages.picking = false;
				}
				finish();
			}
		});

	}

    /**
     * 初始化相关view
     */
	private void initView() {
        // Both back controls only finish the activity, so the selection is discarded without
        // reaching PickedImages.
        ivBack = (ImageView) findViewById(R.id.iv_image_pulish_gridview_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBack = (TextView) findViewById(R.id.tv_image_pulish_gridview_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		gridView = (GridView) findViewById(R.id.gridview);
		// The transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImagePulishGridActivity.this, dataList,
				mHandler);
		gridView.setAdapter(adapter);
		// The label reads "完成" when nothing is selected and "完成(n)" otherwise, for example
		// "完成(3)".
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				if (count == 0){
                    bt.setText("完成");
                }else{
					bt.setText("完成" + "(" + count + ")");
				}
			}
		});

		// Selection state lives in the adapter; a click here only redraws the grid.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				adapter.notifyDataSetChanged();
			}

		});

	}

}
