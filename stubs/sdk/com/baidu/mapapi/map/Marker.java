// Stand-in for the Baidu map SDK: a marker, its icon drawn with the bottom centre on its point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Marker extends Overlay {

	BitmapDescriptor icon;
	boolean draggable;

	@Override
	void draw(Context context, Canvas canvas, float x, float y) {
		Drawable d = icon.getDrawable(context);
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		d.setBounds((int) x - w / 2, (int) y - h, (int) x - w / 2 + w, (int) y);
		d.draw(canvas);
	}
}
