/*
 * Gives the app's image folder on external storage, saves a Bitmap there as a JPEG, and checks
 * whether a named file exists in that folder.
 */
package com.nortevex.photoall;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片目录（外部存储）和保存
 */
public class FileUtils {

	/**
	 * 图片目录，以分隔符结尾
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "joinus" + File.separator;

	/**
	 * 闪屏图片的文件名（不含扩展名）
	 */
	public static String IMAGE_NAME = "splash";

	/**
	 * 保存为 SDPATH + picName + ".JPEG"，目录不存在则创建
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		// isFileExist must be given this full name, for example IMAGE_NAME + ".JPEG", which gives
		// "splash.JPEG".
		File f = new File(SDPATH + picName + ".JPEG");
		f.getParentFile().mkdirs();
		// The image is written at JPEG quality 90. An IOException is only printed, so the caller
		// gets no sign that saving failed.
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * SDPATH 下的文件是否存在
	 */
	public static boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.isFile();
	}
}
