/*
 * Holds an image's original size and a rectangle given by minX, minY, width and height, all public
 * ints defaulting to zero.
 */
package com.melrolix.model;

public class TrimImageResultDTO {

	public int originWidth;
	public int originHeight;
	public int minX;
	public int minY;
	public int width;
	public int height;
}
