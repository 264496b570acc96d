// Stand-in for the Baidu map SDK: an icon kept as a resource id, loaded only when a view draws it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {

	private int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	Drawable getDrawable(Context context) {
		return context.getResources().getDrawable(resId);
	}
}
