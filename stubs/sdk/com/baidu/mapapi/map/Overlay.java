// Stand-in for the Baidu map SDK: something drawn on a MapView at a point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;

import com.baidu.mapapi.model.LatLng;

public abstract class Overlay {

	LatLng position;
	int zIndex;

	/** Draws this overlay with its point at x, y of the canvas. */
	abstract void draw(Context context, Canvas canvas, float x, float y);
}
