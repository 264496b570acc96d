package com.nortevex.joinus.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Callback for images loaded asynchronously, giving both the target view and the bitmap.
 */
public interface ImgCallBack {
	/**
	 * @category 异步加载图片返回后显示返回的数据对象
	 * @param iv
	 * @param b
	 */
	public void resultImgCall(ImageView iv, Bitmap b);
}
