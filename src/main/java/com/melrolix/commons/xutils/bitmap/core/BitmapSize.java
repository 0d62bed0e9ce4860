package com.melrolix.commons.xutils.bitmap.core;

/**
 * A width and height in pixels; ZERO means no limit.
 */
public class BitmapSize {
    public static final BitmapSize ZERO = new BitmapSize(0, 0);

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
