/*
 * Holds one album as a name, a picture count and its list of image items.
 */
package com.nortevex.photoall;

import java.util.List;

/**
 *	 - 一个相册的数据
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
