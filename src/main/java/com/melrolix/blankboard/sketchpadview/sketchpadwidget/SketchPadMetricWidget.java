/*
 * A widget type that adds nothing to the base class: each constructor forwards its arguments
 * unchanged to the matching base constructor.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadwidget;

import android.content.Context;
import android.graphics.Bitmap;

public class SketchPadMetricWidget extends SketchPadWidget {
	// whether we are allowed to drag this widget
	boolean isCanMove = false;

	/**
	 * Bitmap forms take the image directly; the others pass a file name or path, with or without a
	 * Context and position.
	 */
	public SketchPadMetricWidget(Context context, Bitmap bmp) {
		super(context, bmp);
	}

	public SketchPadMetricWidget(Context context, Bitmap bmp, float x, float y) {
		super(context, bmp, x, y);
	}
	public SketchPadMetricWidget(Context context, Bitmap bmp, float x, float y, boolean is_can_move) {
		super(context, bmp, x, y, is_can_move);
	}
	
	public SketchPadMetricWidget(Context context, String file_name) {
		super(context, file_name);
	}

    public SketchPadMetricWidget(Context context, String path, float x, float y) {
		super(context, path, x, y);
    }
    public SketchPadMetricWidget(String path, float x, float y) {
		super(path, x, y);
    }


}
