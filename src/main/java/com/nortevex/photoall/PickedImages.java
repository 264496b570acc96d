/*
 * Static state shared by the picking screens: the picking flag, the chosen paths, the decoded
 * bitmaps and a position index. It also has a decoder that downsamples an image file so that each
 * side is at most 1000 pixels.
 */
package com.nortevex.photoall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图的共享状态：已选路径、已读出的图片
 */
public class PickedImages {
	public static int max = 0; // 下一张要处理的图片在 paths 中的位置
	public static boolean picking = true; // 选图中
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> paths = new ArrayList<String>(); // 已选图片路径

	/**
	 * 读取图片，宽高缩小到不超过1000
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass reads the image size without allocating pixels. The stream has
		// been used up, so a second stream is opened for the real decode.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest shift that brings both sides to 1000 or less. For example, 4000×3000
		// gives i=2 and a sample size of 4, which decodes to about 1000×750.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(path));
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
