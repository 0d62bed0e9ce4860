package com.melrolix.blankboard.sketchpadview;

import android.graphics.Matrix;

/**
 * An initial image resource with the place the layout gave it: the matrix and the rect
 * {left, top, right, bottom} in view coordinates. isFixedPosition 0 leaves the widget movable.
 */
public class WaterfallImageResource {
    private ImageResource imageRes;
    private Matrix matrix;
    private float[] rect;
    private int isFixedPosition;

    public WaterfallImageResource(ImageResource imageRes, Matrix matrix, float[] rect) {
        this.imageRes = imageRes;
        this.matrix = matrix;
        this.rect = rect;
    }

    public ImageResource getImageRes() {
        return imageRes;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float[] getRect() {
        return rect;
    }

    public int getIsFixedPosition() {
        return isFixedPosition;
    }

    public void setIsFixedPosition(int isFixedPosition) {
        this.isFixedPosition = isFixedPosition;
    }
}
