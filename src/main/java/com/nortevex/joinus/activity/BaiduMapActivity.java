/*
 * Shows one point on a Baidu map, taken from the latitude, lontitude and companyName string extras
 * of the launching intent. onCreate sets the layout. initData then parses the coordinates, builds
 * a MapView centred on them, puts it in the layout container and configures the my-location layer.
 * Finally, initOverlay draws an optional text label and a draggable marker at the same point. The
 * back image finishes the activity, and onDestroy passes destruction on to the MapView built in
 * initData.
 */
package com.nortevex.joinus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.nortevex.joinus.R;

/**
 * 显示地图
 */
@SuppressLint("HandlerLeak")
public class BaiduMapActivity extends BaseActivity {

	// 地图相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Marker mMarkerUser;
	/**
	 * Marker icon loaded when the activity instance is created and used for the marker that
	 * initOverlay adds.
	 */
	private BitmapDescriptor bdUser = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	private String TAG = "BaiduMapActivity";
	private RelativeLayout rlayoutMap;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initData();
		findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaiduMapActivity.this.finish();
			}
		});
	}

	private void initData() {
		String latitude = getIntent().getStringExtra("latitude");// 纬度
		String lontitude = getIntent().getStringExtra("lontitude");// 经度
		String companyName = getIntent().getStringExtra("companyName");

		// Both coordinates default to 0, so a missing or non-numeric extra makes parseDouble throw
		// and the map opens at (0, 0). If the latitude parses and the longitude fails, x keeps its
		// value and y stays 0.
		double x = 0;
		double y = 0;
		try {
			x = Double.parseDouble(latitude);
			y = Double.parseDouble(lontitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rlayoutMap = (RelativeLayout) findViewById(R.id.rlayout_map);

		LatLng p = new LatLng(x, y);
		// The MapView is built in code with a MapStatus whose target is p, so the map opens
		// centred on the point before it is added to rlayoutMap.
		mMapView = new MapView(this, new BaiduMapOptions().mapStatus(new MapStatus.Builder().target(p).build()));
		rlayoutMap.addView(mMapView);
		mBaiduMap = mMapView.getMap();

		// 定位初始化
		MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
		mBaiduMap.setMyLocationConfigeration(config);
		// 添加Marker

		initOverlay(x, y, companyName);// 画图

	}

	public void initOverlay(double X, double Y, String companyName) {

		// The label is drawn only when the name has at least two characters: "AB" gets a label,
		// while "A" or an empty name gets the marker alone.
		if (companyName.length() > 1) {
			LatLng llText = new LatLng(X, Y);
			OverlayOptions ooText = new TextOptions().bgColor(0xAAFFFF00).fontSize(48).fontColor(0xFFFF00FF)
					.text(companyName).rotate(0).position(llText);
			mBaiduMap.addOverlay(ooText);
		}

		LatLng llB = new LatLng(X, Y);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions ooB = new MarkerOptions().position(llB).icon(bdUser).zIndex(9).draggable(true);
		// 在地图上添加Marker，并显示
		mMarkerUser = (Marker) mBaiduMap.addOverlay(ooB);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The activity's onDestroy runs first, then the MapView created in initData is told to
		// destroy itself.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
