/*
 * A serializable record of one picture's id, file path and thumbnail path, plus a selected flag,
 * so lists of them can travel as intent extras.
 */
package com.nortevex.photoall;

import java.io.Serializable;

/**
 * 传递的一个图片的数据，包括图片路径、缩略图路径、图片id、图片是否被选中
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
