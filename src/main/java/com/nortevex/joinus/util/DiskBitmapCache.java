/*
 * Adapts Volley's DiskBasedCache to the ImageLoader.ImageCache interface. Images are stored as
 * byte entries under the key "_" plus the MD5 of the URL. putBitmap shrinks the bitmap with
 * BitmapUtil.downSizeBitmap(bitmap, 200), converts it to bytes and stores it. getBitmap looks up
 * the same key and decodes the bytes into a new Bitmap, returning null on a miss. Size limits and
 * eviction come from whichever superclass constructor is used.
 */
package com.nortevex.joinus.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

/**
 * 基于Disk缓存方式的实现类
 * 
 */
public class DiskBitmapCache extends DiskBasedCache implements ImageLoader.ImageCache {

	/**
	 * Constructs an instance of the DiskBasedCache at the specified directory.
	 * 
	 * @param rootDirectory
	 *            The root directory of the cache.
	 * @param maxCacheSizeInBytes
	 *            The maximum size of the cache in bytes.
	 */
	public DiskBitmapCache(File rootDirectory, int maxCacheSizeInBytes) {
		super(rootDirectory, maxCacheSizeInBytes);
	}

	/**
	 * @param cacheDir
	 */
	public DiskBitmapCache(File cacheDir) {
		super(cacheDir);
	}

	@SuppressLint("NewApi")
	@Override
	public Bitmap getBitmap(String url) {
		// 获取图片
		Log.e("------getBitmap------", "-------真实的路径------" + url);
		// This key must match the one built in putBitmap, or stored images are never found.
		url = "_"+com.nortevex.joinus.util.MD5Tool.md5(url);
		Log.e("------getBitmap------", "-------缓存后的路径------" + url);
		Entry requestedItem = get(url);
		Log.e("------getBitmap------", "------ get(url);--获取缓存后的路径--" + url);
		if (requestedItem == null)
			return null;

		// Each hit decodes a fresh Bitmap from the stored bytes. decodeByteArray returns null for
		// bytes that are not an image, which the logging below then catches as an exception.
		Bitmap rb = BitmapFactory.decodeByteArray(requestedItem.data, 0,
				requestedItem.data.length);

		try {

			Log.e("--DISK---getBitmap---缓存---",  rb.getWidth() + "----"
					+ rb.getHeight() + "--size--"+rb.getByteCount());

		} catch (Exception e) {
			Log.e("------getBitmap------", "----出错的URL--" + url);
			e.printStackTrace();
		}
		return rb;
	}

	@SuppressLint("NewApi")
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		// 写入图片到磁盘
		Log.e("------putBitmap------", "-------真实的路径------" + url);
		url ="_"+MD5Tool.md5(url);
		Log.e("------putBitmap------", "-------缓存后的路径------" + url);
		try {

			Log.e("--DISK--缓存的图片的大小--putBitmap0---下载--缓存---",  bitmap.getWidth() + "----"
					+ bitmap.getHeight() + "--size--"+bitmap.getByteCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only data is filled in; the other Entry fields keep the values they were constructed
		// with.
		Entry entry = new Entry();
		 // The downsized bitmap replaces the caller's reference before encoding, so the stored
		 // bytes describe the smaller image, not the one that was passed in.
		 bitmap = BitmapUtil.downSizeBitmap(bitmap, 200);
		entry.data = BitmapUtil.convertBitmapToBytes(bitmap);
		put(url, entry);
		Log.e("------putBitmap------", "------put(url, entry);--写入缓存的路径--" + url);
	}

}
