/*
 * Shows the device's photo albums, read through AlbumHelper, as a grid of cover, name and image
 * count, and opens ImagePulishGridActivity with the images of the tapped album. It sets
 * PickedImages.picking when created. On each resume it finishes itself if that flag has been
 * cleared, so completing a pick also leaves this screen.
 */
package com.nortevex.photoall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nortevex.joinus.R;
import com.nortevex.joinus.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：点击相册进入该相册的图片，选好图片后本页也关闭，回到调用的页面
 */
public class GetPicActivity extends Activity {

	private ImageView ivBack;
	private TextView tvBack;
	private GridView gridView;
	private List<ImageBucket> dataList;
	private AlbumHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_bucket);
		// 选图开始；ImagePulishGridActivity 选好后置为 false
		PickedImages.picking = true;
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// Each time the screen is created, the media store is scanned synchronously on the main
		// thread.
		dataList = helper.getImagesBucketList(true);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_getpicactivity_back);
		tvBack = (TextView) findViewById(R.id.tv_getpicactivity_back);
		gridView = (GridView) findViewById(R.id.gridview);
		View.OnClickListener back = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		ivBack.setOnClickListener(back);
		tvBack.setOnClickListener(back);

		// 每个相册：封面、名称、张数
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (ImageBucket bucket : dataList) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Index 0 always exists, because AlbumHelper creates a bucket only when it adds that
			// bucket's first image.
			ImageItem cover = bucket.imageList.get(0);
			map.put("image", cover.thumbnailPath != null ? cover.thumbnailPath : cover.imagePath);
			map.put("name", bucket.bucketName);
			// For example, an album of 12 images shows "12张".
			map.put("count", bucket.imageList.size() + "张");
			data.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_image_bucket,
				new String[] { "image", "name", "count" },
				new int[] { R.id.image, R.id.name, R.id.count });
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// SimpleAdapter passes the text of the mapped value, here the cover path, which
				// Util decodes at 200 by 200. Returning false for the TextViews lets SimpleAdapter
				// set their text itself.
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(new Util(GetPicActivity.this).getFileBitmap(textRepresentation, 200, 200));
					return true;
				}
				return false;
			}
		});
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions match dataList indexes because data was built from dataList in
				// the same order.
				Intent intent = new Intent(GetPicActivity.this, ImagePulishGridActivity.class);
				intent.putExtra(ImagePulishGridActivity.EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 已在图片页选好，回到 ResumeBaseInfosActivity
		if (!PickedImages.picking) {
			finish();
		}
	}
}
