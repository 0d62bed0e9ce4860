/*
 * Describes one picture: its id, its source and thumbnail paths, its size text, whether it is
 * selected and whether it is a video. The class is Serializable.
 */
package com.melrolix.blankboard.album;

import java.io.Serializable;

/**
 * 封装了图片信息
 */
public class ImageItem implements Serializable {
	/** 序列化ID */
	private static final long serialVersionUID = 1L;
	
	public String imageId;
	/** 原图路径*/
	public String imagePath;
	/** 本地缩略图路径 */
	public String	thumbnailPath;
	/** 图片大小 */
	public String imageSize;
	/** 是否被选中 */
	public boolean	isSelected = false;
	
	public boolean isVideo = false;
}
