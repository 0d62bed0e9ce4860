/*
 * Reads an activity's default display and window to give the screen size, the density, scale
 * factors against a 1280 by 800 reference, a centring offset and the visible window height. Most
 * methods log the values they read.
 */
package com.melrolix.blankboard.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Class description: 工具类，操作屏幕参数，计算屏幕各种属性
 *
 */
public class ScreenParams {

    public static float getFactorX(Activity cxt) {
        //最好在setcontentview之后调用
        int xpixal = cxt.getWindowManager().getDefaultDisplay().getWidth();
        // For example, a display 1920 pixels wide gives 1920 / 1280 = 1.5; the float divisor keeps
        // the fraction.
        float factor = xpixal / 1280.0f;
        Log.i("Screen", "screen factor:" + factor);
        return factor;
    }

    public static float getFactorY(Activity cxt) {
        //最好在setcontentview之后调用
        int ypixal = cxt.getWindowManager().getDefaultDisplay().getHeight();
        // For example, a display 1200 pixels tall gives 1200 / 800 = 1.5.
        float factor_y = ypixal / 800.0f;
        Log.i("Screnn", "screen factor_y:" + factor_y);
        return factor_y;
    }

    public static int getScreenWidth(Activity cxt) {
        int width = cxt.getWindowManager().getDefaultDisplay().getWidth();
        Log.d("Screen", "screen width:" + width);
        return width;
    }

    public static int getScreenHeight(Activity cxt) {
        int height = cxt.getWindowManager().getDefaultDisplay().getHeight();
        Log.d("Screen", "screen height:" + height);

        return height;
    }

    public static int getDimension(Activity cxt) {
        DisplayMetrics dm = new DisplayMetrics();
        cxt.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // densityDpi is in dots per inch, for example 320; it is not the scale factor.
        int densityDpi = dm.densityDpi;

        Log.d("Screen", "screen density:" + densityDpi);
        Log.d("Screen", "screen x pixal:" + dm.widthPixels);
        Log.d("Screen", "screen y pixal:" + dm.heightPixels);

        return densityDpi;
    }

    public static Point xyToWorld(int x, int y, int width, int height, Activity cxt) {
        Point p = new Point();
        // Shifts x and y by half the difference between the given size and the screen size. For
        // example, width 1280 on a 1920-pixel screen gives (1280 - 1920) / 2 = -320, and then x is
        // added. Integer division truncates an odd difference.
        p.x = (width - getScreenWidth(cxt)) / 2 + x;
        p.y = (height - getScreenHeight(cxt)) / 2 + y;
        return p;
    }

    public static int getScreenDisplayFrame(Activity activity) {
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Height of the visible part of the window; for example, top 48 and bottom 1200 give 1152.
        return outRect.bottom - outRect.top;
    }
}
