/*
 * A widget type with no behaviour of its own: its constructors only forward to the base class, and
 * image widgets keep instances of it in their attached text list.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadwidget;

import android.content.Context;
import android.graphics.Bitmap;

public class SketchPadTextWidget extends SketchPadWidget {

	public SketchPadTextWidget(Context context, Bitmap bmp) {
		super(context, bmp);
	}

	public SketchPadTextWidget(Context context, Bitmap bmp, float x, float y) {
        super(context, bmp, x, y);
	}
	public SketchPadTextWidget(Context context, Bitmap bmp, float x, float y, boolean is_can_move) {
        super(context, bmp, x, y, is_can_move);
	}
	
	public SketchPadTextWidget(Context context, String file_name) {
		super(context, file_name);
	}

    public SketchPadTextWidget(Context context, String path, float x, float y) {
        super(context, path, x, y);
    }
    /**
     * The only form that takes no Context.
     */
    public SketchPadTextWidget(String path, float x, float y) {
        super(path, x, y);
    }

}
