/*
 * ListView that measures every row, so it can sit inside a ScrollView at its full height.
 */
package com.nortevex.joinus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部条目的 ListView，可放在 ScrollView 中
 */
public class ExpandListView extends ListView {

	public ExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限，按全部条目测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds, and AT_MOST lets
		// the list take its full content height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
