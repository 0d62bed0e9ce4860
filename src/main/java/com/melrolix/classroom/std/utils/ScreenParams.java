/*
 * Static helpers that read the size and density of an activity's default display, give scale
 * factors against a 1280 by 800 reference and shift coordinates by half the size difference
 * between a dialog and the screen. They use the display of the window, with no caching.
 */
package com.melrolix.classroom.std.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

public class ScreenParams {

	public static float getFactorX(Activity context) {

		Display display = context.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// For example, a 1920 pixel wide display gives 1920 / 1280 = 1.5.
		float factor = (float) width / 1280;
		Log.i("Screen", "screen factor:" + factor);
		return factor;
	}

	public static float getFactorY(Activity context) {

		Display display = context.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		// For example, a 1200 pixel high display gives 1200 / 800 = 1.5.
		float factor = (float) height / 800;
		Log.i("Screnn", "screen factor_y:" + factor);
		return factor;
	}

	public static int getScreenWidth(View view) {

		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();

		// This is the layout-param width, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
		// rather than a pixel count, and it fails if the view has no params.
		int w = lp.width;
		return w;

	}
	public static int getScreenWidth(Activity context) {

		Display display = context.getWindowManager().getDefaultDisplay();
		int w = display.getWidth();

		Log.d("Screen", "screen width:" + w);

		return w;

	}

	public static int getScreenHeight(Activity context) {

		Display display = context.getWindowManager().getDefaultDisplay();
		int h = display.getHeight();
		Log.d("Screen", "screen height:" + h);

		return h;

	}
	
	public static int getDimension(Activity context){
	    DisplayMetrics dm = new DisplayMetrics();
	    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // Returns the density in dpi; the pixel sizes are only logged.
	    int density = dm.densityDpi;
	    Log.d("Screen","screen density:"+density);
	    Log.d("Screen","screen x pixal:"+dm.widthPixels);
	    Log.d("Screen","screen y pixal:"+dm.heightPixels);

	    return density;
	}

    public static Point xyToWorld(int left, int top, int dialogWidth, int dialogHeight, Activity context){
    	  
    	Point p = new Point();
    	// Integer division truncates toward zero. For example, dialog width 600, screen width 1280
    	// and left 100 give (600 - 1280) / 2 + 100 = -240.
    	p.x = (dialogWidth - getScreenWidth(context)) / 2 + left;
    	p.y = (dialogHeight - getScreenHeight(context)) / 2 + top;
		return p;

    }
    
    public static int getScreenDisplayFrame(Activity activity){
    	
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // This is the full height of the visible display frame (bottom minus top), not a part of
        // it.
        int statusBarHeight = frame.bottom - frame.top;
        return statusBarHeight;

    	
    }

}
