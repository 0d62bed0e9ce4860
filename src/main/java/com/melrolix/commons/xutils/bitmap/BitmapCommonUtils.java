/*
 * Gives the display's current width and height in pixels as a BitmapSize, usable as the maximum
 * decode size in configDefaultBitmapMaxSize.
 */
package com.melrolix.commons.xutils.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

import com.melrolix.commons.xutils.bitmap.core.BitmapSize;

public class BitmapCommonUtils {

    public static BitmapSize getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new BitmapSize(dm.widthPixels, dm.heightPixels);
    }
}
