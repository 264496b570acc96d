/*
 * Decodes an image file at a reduced size, picking a power-of-two sample factor so that the result
 * is still at least the requested size.
 */
package com.nortevex.joinus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片文件读取（按需要的尺寸采样，避免大图占内存）
 */
public class Util {

	public Util(Context context) {
	}

	/**
	 * 读取本地图片，采样到不小于 reqWidth x reqHeight
	 */
	public Bitmap getFileBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// The factor doubles while halving once more still meets both targets. A 4000x3000 file
		// with 1000x1000 requested stops at 2 and decodes to 2000x1500.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
