/*
 * A GridView that measures its height as all of its rows rather than a scrolling window, so it can
 * sit inside a scrolling parent.
 */
package com.nortevex.photoall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目的 GridView，可放在 ScrollView 中
 */
public class ExpandGridView extends GridView {

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限，按全部条目测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MeasureSpec keeps the mode in the top two bits, which is why the size was shifted right
		// by two.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
