package com.melrolix.blankboard.lidroid.xutils.bitmap;

/**
 * A bitmap size in pixels, used as the target size when decoding.
 */
public class BitmapSize {
    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
