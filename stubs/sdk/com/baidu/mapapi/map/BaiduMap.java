// Stand-in for the Baidu map SDK: the overlays of one MapView.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private MapView mMapView;
	List<Overlay> overlays = new ArrayList<Overlay>();
	MyLocationConfiguration myLocationConfiguration;

	BaiduMap(MapView mapView) {
		this.mMapView = mapView;
	}

	/** Adds the overlay the options describe and redraws; marker options give a Marker. */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.getOverlay();
		overlays.add(overlay);
		mMapView.invalidate();
		return overlay;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
		this.myLocationConfiguration = config;
	}
}
