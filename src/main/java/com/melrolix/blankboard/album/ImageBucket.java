package com.melrolix.blankboard.album;

import java.util.List;

/**
 * 封装一个相册代表的文件夹,每张图片的父一级
 */
public class ImageBucket {
	
	/** 文件夹下面图片的个数 */
	public int count = 0;
	/** 文件夹的名字 */
	public String bucketName;
	/** 文件下面图片的List */
	public List<ImageItem> imageList;
}
