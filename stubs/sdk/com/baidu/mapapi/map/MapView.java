// Stand-in for the Baidu map SDK: a plain View drawing a solid background and its overlays (no tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends android.view.View {

	/** Land colour of the empty map. */
	private static final int BACKGROUND = 0xFFEDE8DC;
	/** Fixed scale around the centre, about 500 m per 100 px near the equator. */
	private static final float PIXELS_PER_DEGREE = 22000f;

	private BaiduMap mMap;
	private LatLng mCenter;

	public MapView(Context context, BaiduMapOptions options) {
		// Needs no prior SDKInitializer.initialize, unlike the Baidu SDK, whose MapView throws
		// without it.
		super(context);
		mMap = new BaiduMap(this);
		mCenter = options.mapStatus.target;
	}

	public BaiduMap getMap() {
		return mMap;
	}

	/** The screen is gone: the map lets go of its overlays (the SDK frees its engine here). */
	public void onDestroy() {
		mMap.overlays.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(BACKGROUND);
		List<Overlay> sorted = new ArrayList<Overlay>(mMap.overlays);
		Collections.sort(sorted, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				return a.zIndex - b.zIndex;
			}
		});
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		for (Overlay overlay : sorted) {
			float x = cx + (float) (overlay.position.longitude - mCenter.longitude) * PIXELS_PER_DEGREE;
			float y = cy - (float) (overlay.position.latitude - mCenter.latitude) * PIXELS_PER_DEGREE;
			overlay.draw(getContext(), canvas, x, y);
		}
	}
}
