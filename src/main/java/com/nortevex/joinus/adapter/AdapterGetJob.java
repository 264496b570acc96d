/*
 * Builds the home job list: a fixed header row at position 0, then one row per
 * ModelPositionFeatured. Each of these rows shows two job cards, left and right, taken from one
 * model. Because of the header, getCount is mList.size() + 1, and row p reads mList.get(p - 1).
 * With three models, for example, there are four rows, and row 3 shows mList.get(2).
 * getItemViewType and getViewTypeCount give the header and the data rows separate layouts and
 * holders, so the ListView only hands back a reused view of the same kind. The header's eight
 * views use onClickFirst, while the card views use onClick and carry the row's model as a tag.
 */
package com.nortevex.joinus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;
import com.nortevex.joinus.model.ModelPositionFeatured;

import java.util.LinkedList;

/**
 * 首页找工作页面listview的加载adapter
 */
public class AdapterGetJob extends BaseAdapter {
	public LinkedList<ModelPositionFeatured> mList;
	private Context context;
	private OnClickListener onClick;
	/**
	 * 第一个不规则listview item
	 */
	private OnClickListener onClickFirst;
	/**
	 * item类型常量
	 */
	private final int TYPE_FIRST_ITEM = 0;
	/**
	 * The ListView needs view types in the range 0 to getViewTypeCount() - 1, so these two
	 * constants must stay 0 and 1 while the count is 2.
	 */
	private final int TYPE_ITEM = 1;

	public AdapterGetJob(LinkedList<ModelPositionFeatured> mList, OnClickListener onClick,
			OnClickListener onClickFirst, Context context) {
		super();
		this.mList = mList;
		this.onClick = onClick;
		this.onClickFirst = onClickFirst;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder that matches this row's type is filled in; the other stays null and is
		// never used in this call.
		ViewHolder holder = null;
		ViewHolderFirst holderFirst = null;
		// The type is worked out before the recycling check, so both inflation and getTag pick the
		// layout and holder class of this position.
		int type = getItemViewType(position);
		if (convertView == null){
			switch (type) {
			case TYPE_FIRST_ITEM:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_get_a_job_first, null);

				holderFirst = new ViewHolderFirst();
				holderFirst.tvTempJob = (TextView) convertView.findViewById(R.id.tv_temp_job);
				holderFirst.tvNearbyJob = (TextView) convertView.findViewById(R.id.tv_nearby_job);
				holderFirst.tvFullTimeJob = (TextView) convertView.findViewById(R.id.tv_full_time_job);
				holderFirst.tvHundredCompanies = (TextView) convertView.findViewById(R.id.tv_hundred_companies);
				holderFirst.ivTempJob = (ImageView) convertView.findViewById(R.id.iv_temp_job);
				holderFirst.ivNearbyJob = (ImageView) convertView.findViewById(R.id.iv_nearby_job);
				holderFirst.ivFullTimeJob = (ImageView) convertView.findViewById(R.id.iv_full_time_job);
				holderFirst.ivHundredCompanies = (ImageView) convertView.findViewById(R.id.iv_hundred_companies);
				convertView.setTag(holderFirst);
				break;
			case TYPE_ITEM:
				convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_get_a_job_two, null);

				holder = new ViewHolder();
				holder.nivLogo = (NetworkImageView) convertView.findViewById(R.id.niv_logo);
				holder.nivLogoTwo = (NetworkImageView) convertView.findViewById(R.id.niv_logo_two);
				holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
				holder.tvCompanyNameTwo = (TextView) convertView.findViewById(R.id.tv_company_name_two);
				holder.tvRegion = (TextView) convertView.findViewById(R.id.tv_region);
				holder.tvRegionTwo = (TextView) convertView.findViewById(R.id.tv_region_two);
				holder.tvWorkType = (TextView) convertView.findViewById(R.id.tv_work_type);
				holder.tvWorkTypeTwo = (TextView) convertView.findViewById(R.id.tv_work_type_two);
				holder.rlayoutLeft = (RelativeLayout) convertView.findViewById(R.id.rlayout_left);
				holder.rlayoutRight = (RelativeLayout) convertView.findViewById(R.id.rlayout_right);
				convertView.setTag(holder);
				break;

			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_FIRST_ITEM:
				// This cast holds because, with two view types, the ListView only passes back a
				// view that earlier came from the same type.
				holderFirst = (ViewHolderFirst) convertView.getTag();
				break;
			case TYPE_ITEM:
				holder = (ViewHolder) convertView.getTag();
				break;

			default:
				break;
			}
		}
		switch (type) {
		case TYPE_FIRST_ITEM:
			setFirstData(onClickFirst, holderFirst);
			break;
		case TYPE_ITEM:
			// Comparing the position with TYPE_FIRST_ITEM is a check against 0. The upper bound
			// keeps position - 1 inside mList: with a size of 3, positions 1 to 3 pass and read
			// indexes 0 to 2.
			if (position != TYPE_FIRST_ITEM && position <= mList.size()){
				/*由于position中position=0是第一个item,当获取第二个item是具体的数据时,
				 * 不能使用position=1,最好是将position减一来获取*/
				ModelPositionFeatured model = mList.get(position-1);
				setData(model, onClick, holder);
			}
			break;

		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// The extra 1 is the header row, which has no model in mList.
		return mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 从源码中很容易得出结论，系统是通过getItemViewType()和getViewTypeCount()的来判断Item的类型的。
	 * 所以系统要求当我们的ListView有多个ItemView的时候，需要重写这两个方法来告诉系统有几种Item
	 * 以及各Item是在甚么时候进行展示的（通过position）。否则系统默认是一种Item类型，即ViewHolder
	 * holder复用的就是同一个holder，就不用根据TYPE_FIRST_ITEM和TYPE_ITEM的情况选择holder了。
	 */
	@Override
	public int getViewTypeCount() {
		// Two types: the header and the two-card job rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the very first row is the header; every other position is a two-card job row.
		return position == 0 ? TYPE_FIRST_ITEM : TYPE_ITEM;
	}

	/**
	 * 给listview中的Item上面的view赋值的方法
	 */
	private void setData(ModelPositionFeatured model, OnClickListener onClick, ViewHolder holder) {

		// A null logo URL throws. Without a logo a recycled row's earlier logo is cleared.
		if (model.getLogoUrl().contains("http:") || model.getLogoUrl().contains("https:")) {
			holder.nivLogo.setImageUrl(model.getLogoUrl(), MyApplication.mImageLoader);
		} else {
			holder.nivLogo.setImageUrl(null, MyApplication.mImageLoader);
		}
		// The left card's placeholders are set on every bind, after its URL, so each reused row
		// has them.
		holder.nivLogo.setDefaultImageResId(R.drawable.load_image_default);
		holder.nivLogo.setErrorImageResId(R.drawable.load_image_error);

		// When the second logo URL has neither scheme, the whole right card is hidden. INVISIBLE,
		// unlike GONE, keeps its space, so the left card keeps its width. A null second URL throws
		// here.
		if (model.getLogoUrlTwo().contains("http:") || model.getLogoUrlTwo().contains("https:")) {
			holder.nivLogoTwo.setImageUrl(model.getLogoUrlTwo(), MyApplication.mImageLoader);
			holder.nivLogoTwo.setDefaultImageResId(R.drawable.load_image_default);
			holder.nivLogoTwo.setErrorImageResId(R.drawable.load_image_error);
			holder.rlayoutRight.setVisibility(View.VISIBLE);

		} else {
			holder.rlayoutRight.setVisibility(View.INVISIBLE);
		}

		holder.tvCompanyName.setText(model.getCompanyName());
		// The right card's texts are set even when the card is hidden, so a reused row never keeps
		// text from an earlier model.
		holder.tvCompanyNameTwo.setText(model.getCompanyNameTwo());

		holder.tvRegion.setText(model.getJobRegion());
		holder.tvRegionTwo.setText(model.getJobRegionTwo());

		holder.tvWorkType.setText(model.getPositionName());
		holder.tvWorkTypeTwo.setText(model.getPositionNameTwo());

		// Both cards carry the same model and the same listener, so the listener has to tell left
		// from right by the id of the view that was clicked.
		holder.nivLogo.setOnClickListener(onClick);
		holder.nivLogoTwo.setOnClickListener(onClick);
		holder.tvCompanyName.setOnClickListener(onClick);
		holder.tvCompanyNameTwo.setOnClickListener(onClick);
		holder.tvRegion.setOnClickListener(onClick);
		holder.tvRegionTwo.setOnClickListener(onClick);
		holder.tvWorkType.setOnClickListener(onClick);
		holder.tvWorkTypeTwo.setOnClickListener(onClick);
		holder.rlayoutLeft.setOnClickListener(onClick);
		holder.rlayoutRight.setOnClickListener(onClick);

		holder.nivLogo.setTag(model);
		holder.nivLogoTwo.setTag(model);
		holder.tvCompanyName.setTag(model);
		holder.tvCompanyNameTwo.setTag(model);
		holder.tvRegion.setTag(model);
		holder.tvRegionTwo.setTag(model);
		holder.tvWorkType.setTag(model);
		holder.tvWorkTypeTwo.setTag(model);
		holder.rlayoutLeft.setTag(model);
		holder.rlayoutRight.setTag(model);
	}

	/**
	 * 给listview中第一个不规则布局的item布局中的组件赋值的方法
	 */
	private void setFirstData(OnClickListener onClickFirst, ViewHolderFirst holderFirst) {
		// The header shows no data. Only listeners are attached, and its views carry no model tag,
		// so onClickFirst must tell the four entries apart by view id.
		holderFirst.ivFullTimeJob.setOnClickListener(onClickFirst);
		holderFirst.ivHundredCompanies.setOnClickListener(onClickFirst);
		holderFirst.ivNearbyJob.setOnClickListener(onClickFirst);
		holderFirst.ivTempJob.setOnClickListener(onClickFirst);
		holderFirst.tvFullTimeJob.setOnClickListener(onClickFirst);
		holderFirst.tvHundredCompanies.setOnClickListener(onClickFirst);
		holderFirst.tvNearbyJob.setOnClickListener(onClickFirst);
		holderFirst.tvTempJob.setOnClickListener(onClickFirst);
	}

	/**
	 * 其他行的ViewHolder
	 */
	class ViewHolder {
		/**
		 * One field of each pair belongs to the left card and the other to the right card of the
		 * same row.
		 */
		private NetworkImageView nivLogo, nivLogoTwo;
		private TextView tvCompanyName, tvCompanyNameTwo, tvWorkType, tvWorkTypeTwo, tvRegion, tvRegionTwo;
		private RelativeLayout rlayoutLeft, rlayoutRight;
	}

	/**
	 * 第一个不规则listview item的ViewHolder
	 */
	class ViewHolderFirst {
		/**
		 * Four text and image pairs, one pair for each header entry, all sharing onClickFirst.
		 */
		private TextView tvTempJob, tvNearbyJob, tvFullTimeJob, tvHundredCompanies;
		private ImageView ivTempJob, ivNearbyJob, ivFullTimeJob, ivHundredCompanies;
	}
}
