/*
 * Serves as Volley's image cache through a process-wide singleton. It keeps bitmaps in a HashMap
 * keyed by the MD5 of the URL and spills them to files named by that key in the app cache
 * directory. initilize(context) must run before any get or put, because it creates the map, the
 * directory path and the Util decoder. putBitmap writes JPEGs for entries not yet on disk once the
 * map reaches 40, then clears it. getBitmap falls back to decoding the file at up to 300x300 and
 * adds it back to memory.
 */
package com.nortevex.joinus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @info 默认的缓存机制
 */
public class BitmapLruCache implements ImageLoader.ImageCache {
	/**
	 * 缓存最多40张
	 */
	public HashMap<String, Bitmap> tempBitmapCache;

	private static BitmapLruCache cache = null;

	/**
	 * The instance is created lazily without locking, and all callers share this one object.
	 */
	public static BitmapLruCache getInstance() {
		if (cache == null)
			cache = new BitmapLruCache();
		return cache;
	}

	private String cacheDir;

	public void initilize(Context context) {
		tempBitmapCache = new HashMap<String, Bitmap>();
		cacheDir = context.getCacheDir().toString() + File.separator;
		mImageUtil = new Util(context);
	}

	@Override
	/**
	 * 当ImageLoader要获取缓存图片时，就会调用此方法
	 */
	public Bitmap getBitmap(String url) {
		// Memory is capped at 40 entries by dropping those already on disk; putBitmap writes the
		// others before it clears the map.
		if (tempBitmapCache.size() >= 40) {
			Iterator iter = tempBitmapCache.keySet().iterator();
			while (iter.hasNext()) {
				// Keys are MD5 names, so cacheDir plus the key is the same file path that
				// putBitmap writes.
				if (new File(cacheDir + iter.next()).exists()) {
					iter.remove();
				}
			}
			System.gc();
		}
		Bitmap bitmap = null;
		try {
			String name = generateKey(url);
			if (tempBitmapCache.containsKey(name)) {
				return tempBitmapCache.get(name);
			}

			String path = cacheDir + name;
			File f = new File(path);

			if (f.exists()) {
				// 对图片进行压缩
				bitmap = mImageUtil.getFileBitmap(f.getAbsolutePath(), 300, 300);
				tempBitmapCache.put(name, bitmap);
			}
		} catch (Exception e) {
			Log.d("halfman", e.getMessage());
		}

		return bitmap;
	}

	@Override
	/**
	 * 当要缓存一个bitmap对象时，就会调用此方法
	 */
	public void putBitmap(String url, Bitmap bitmap) {
		if (tempBitmapCache.size() >= 40) {

			Iterator iter = tempBitmapCache.keySet().iterator();
			while(iter.hasNext()){
				try{
					String key = (String) iter.next();
				
					Bitmap temp = tempBitmapCache.get(key);
					File f = new File(cacheDir + key);
					
					// Files that already exist are not rewritten, so the first JPEG saved for a
					// key is kept.
					if(f.exists()) continue;
					try (FileOutputStream os = new FileOutputStream(f, false)) {
						temp.compress(Bitmap.CompressFormat.JPEG, 80, os);	
						os.flush();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// The loop removes no keys, so this check is true whenever the outer one was, and the
			// map is emptied even if some writes threw.
			if (tempBitmapCache.size() >= 40) {
				tempBitmapCache.clear();
				System.gc();
			}
		}
		// The new bitmap is added after any clearing, so a put made at 40 entries leaves the map
		// holding just this one.
		String name = generateKey(url);
		tempBitmapCache.put(name, bitmap);
	}

	private String generateKey(String url) {
		return MD5Tool.md5(url);
	}

	private Util mImageUtil;
}
