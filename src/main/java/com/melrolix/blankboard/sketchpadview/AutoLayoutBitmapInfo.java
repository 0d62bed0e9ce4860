package com.melrolix.blankboard.sketchpadview;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * One bitmap placed by the automatic layout: the bitmap, its placement matrix and the placed
 * rect {left, top, right, bottom} in view coordinates.
 */
public class AutoLayoutBitmapInfo {
    private Bitmap bitmap;
    private Matrix matrix;
    private float[] rect;

    public AutoLayoutBitmapInfo() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public float[] getRect() {
        return rect;
    }

    public void setRect(float[] rect) {
        this.rect = rect;
    }
}
