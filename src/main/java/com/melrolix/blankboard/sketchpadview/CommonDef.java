/*
 * Shared constants for the sketch pad: pen and eraser widths in three sizes each, and the default
 * and comment stroke colours, which are parsed from hex strings once when the class loads.
 */
package com.melrolix.blankboard.sketchpadview;

import android.graphics.Color;

public class CommonDef {
	public static final int SMALL_PEN_WIDTH = 7;
	public static final int MIDDLE_PEN_WIDTH = 10;
	public static final int LARGE_PEN_WIDTH = 15;

	public static final int SMALL_ERASER_WIDTH = 5;
	public static final int MIDDLE_ERASER_WIDTH = 45;
	public static final int LARGE_ERASER_WIDTH = 50;
	
	public static final int DEFAULT_STROKE_COLOR = Color.parseColor("#00BFFF");
	public static final int COMMENT_STROKE_COLOR = Color.parseColor("#FBC338");
}
