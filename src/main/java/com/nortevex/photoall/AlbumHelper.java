/*
 * Reads every image in the device's external media store and groups the images by bucket id into
 * ImageBucket objects, adding each image's thumbnail path where one exists. getHelper lazily
 * creates one shared instance, and init must give it a ContentResolver before getImagesBucketList
 * is called. Each listing clears and refills both maps. Thumbnails are read first so that the
 * image pass can look them up by image id.
 */
package com.nortevex.photoall;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读取图片，按相册分组（单例）
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver cr;

	/** 相册 id -> 相册，保持媒体库返回的顺序 */
	private HashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	/** 图片 id -> 缩略图路径 */
	private HashMap<String, String> thumbnailList = new HashMap<String, String>();

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * 得到所有相册（每次重新读取媒体库）
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// Every call queries the media store again. The result is a new list over the map's
		// values, in the order in which each bucket id first appeared in the cursor.
		buildImagesBucketList();
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildThumbnails() {
		thumbnailList.clear();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		// With a null cursor the thumbnail map stays empty, and every image then gets a null
		// thumbnailPath.
		if (cur == null) {
			return;
		}
		while (cur.moveToNext()) {
			thumbnailList.put(cur.getString(0), cur.getString(1));
		}
		cur.close();
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		buildThumbnails();
		String[] columns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(1);
				String bucketName = cur.getString(2);
				String path = cur.getString(3);

				// A bucket is created only by the first image of an unseen bucket id, which also
				// fixes its name, so every stored bucket holds at least one image.
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketId, bucket);
				}
				ImageItem imageItem = new ImageItem();
				imageItem.imageId = id;
				imageItem.imagePath = path;
				// This is null when the thumbnail table has no row for this id, and GetPicActivity
				// and ImageGridAdapter then fall back to imagePath.
				imageItem.thumbnailPath = thumbnailList.get(id);
				bucket.imageList.add(imageItem);
				bucket.count++;
			}
			cur.close();
		}
	}
}
