/*
 * ImageView that draws its contentDescription centered over the image in dark grey, so a
 * placeholder icon carries a readable label.
 */
package com.nortevex.joinus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 占位图上写出 contentDescription（返回、搜索、清除……）的 ImageView，看得出按钮是做什么的
 */
public class WordImageView extends ImageView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF323232);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		if (word == null) {
			// Without a description, only the image is drawn.
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// 12sp，放不下时缩小到占位图内
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		// The text size is the smallest of 12sp, the content height and the width per character. A
		// 60 px wide area with a 4-character word caps the size at 15 px.
		paint.setTextSize(Math.min(size, Math.min(height, (float) width / word.length())));
		float x = getPaddingLeft() + width / 2f;
		// Subtracting the mean of ascent and descent centers the glyphs vertically on the middle
		// of the content area.
		float y = getPaddingTop() + height / 2f - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(word.toString(), x, y, paint);
	}
}
