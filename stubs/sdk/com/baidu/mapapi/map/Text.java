// Stand-in for the Baidu map SDK: a text label, centred on its point over its background colour.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Text extends Overlay {

	String text;
	int bgColor;
	int fontColor;
	int fontSize;
	float rotate;

	@Override
	void draw(Context context, Canvas canvas, float x, float y) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		float w = paint.measureText(text);
		canvas.save();
		canvas.rotate(rotate, x, y);
		paint.setColor(bgColor);
		canvas.drawRect(x - w / 2 - 4, y - bounds.height() / 2f - 4, x + w / 2 + 4, y + bounds.height() / 2f + 4, paint);
		paint.setColor(fontColor);
		canvas.drawText(text, x - w / 2, y - bounds.exactCenterY(), paint);
		canvas.restore();
	}
}
