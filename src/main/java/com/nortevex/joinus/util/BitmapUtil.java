/*
 * Bitmap helpers: shrink an image to fit a square bound while keeping its aspect ratio, and encode
 * a bitmap as PNG bytes.
 */
package com.nortevex.joinus.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片缩放和转字节（磁盘缓存用）
 */
public class BitmapUtil {

	/**
	 * 按比例缩小，使宽高都不超过 maxSize；已经够小则原样返回
	 */
	public static Bitmap downSizeBitmap(Bitmap bitmap, int maxSize) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= maxSize && height <= maxSize) {
			return bitmap;
		}
		// The smaller ratio wins so both sides fit. A 2000x1000 image with maxSize 500 gives scale
		// 0.25 and a 500x250 result. max(1, …) stops a very thin image from rounding to zero.
		float scale = Math.min((float) maxSize / width, (float) maxSize / height);
		int newWidth = Math.max(1, Math.round(width * scale));
		int newHeight = Math.max(1, Math.round(height * scale));
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
	}

	/**
	 * 转成 PNG 字节
	 */
	public static byte[] convertBitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
