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
		if (icon == null) {
			return;
		}
		Drawable d = icon.getDrawable(context);
		// a shape without its own size is drawn 32dp square
		int side = (int) (32 * context.getResources().getDisplayMetrics().density);
		int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : side;
		int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : side;
		d.setBounds((int) x - w / 2, (int) y - h, (int) x - w / 2 + w, (int) y);
		d.draw(canvas);
	}
}
