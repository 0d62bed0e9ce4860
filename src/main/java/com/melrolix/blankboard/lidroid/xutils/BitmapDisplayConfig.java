package com.melrolix.blankboard.lidroid.xutils;

import android.graphics.Bitmap;

/**
 * How a bitmap is decoded for display. The default pixel format keeps transparency.
 */
public class BitmapDisplayConfig {
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public BitmapDisplayConfig() {
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    /**
     * A copy that can be changed without touching this config.
     */
    public BitmapDisplayConfig cloneNew() {
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.bitmapConfig = this.bitmapConfig;
        return config;
    }
}
