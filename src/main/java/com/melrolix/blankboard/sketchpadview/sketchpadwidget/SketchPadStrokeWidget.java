/*
 * A bitmap widget for strokes that can absorb another widget's pixels and have circular areas
 * erased. combine redraws this bitmap and the other widget's bitmap onto one canvas sized to hold
 * both, in this widget's own coordinates. It then moves the matrix translation so the strokes
 * already visible stay put on screen. punchHole clears a circle at a screen point, which it maps
 * back into bitmap pixels through the inverse matrix.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class SketchPadStrokeWidget extends SketchPadWidget {

	
	public SketchPadStrokeWidget(Context context, Bitmap bmp) {
		super(context, bmp);
	}
	
	public SketchPadStrokeWidget(Context context, Bitmap bmp, float x, float y) {
		super(context, bmp, x, y);
	}

	public SketchPadStrokeWidget(Context context, Bitmap bmp, float x, float y, boolean is_can_move) {
		super(context, bmp, x, y, is_can_move);
	}

	public SketchPadStrokeWidget(Context context, String file_name) {
		super(context, file_name);
	}
	
    public SketchPadStrokeWidget(Context context, String path, float x, float y) {
		super(context, path, x, y);
    }
    
    public SketchPadStrokeWidget(String path, float x, float y) {
		super(path, x, y);
    }

    // normalizes the matrix so that its perspective scale component becomes 1
    private void standardizeMatrix() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Dividing all nine entries by the perspective term keeps the same mapping in homogeneous
        // coordinates; if that term is 2, every entry is halved.
        float scale = values[Matrix.MPERSP_2];
        for (int i = 0; i < 9; ++i) {
            values[i] = values[i] / scale;
        }
        matrix.setValues(values);
    }

    public void combine(SketchPadWidget sketchPadWidget) {
        standardizeMatrix();

        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectFWidget = new RectF(0, 0, sketchPadWidget.bitmap.getWidth(), sketchPadWidget.bitmap.getHeight());
        RectF rectFWidgetTransform = new RectF();
        // The other bitmap's bounds go to screen space through its matrix, and then into this
        // bitmap's pixel space through the inverse.
        sketchPadWidget.matrix.mapRect(rectFWidgetTransform, rectFWidget);

        Matrix inverseMatrix = new Matrix();
        matrix.invert(inverseMatrix);
        RectF rectFWidgetTransformInverse = new RectF();
        inverseMatrix.mapRect(rectFWidgetTransformInverse, rectFWidgetTransform);
        // Example: this bitmap is 100x100 and the other maps to (-20,30)-(60,150). The union is
        // (-20,0)-(100,150), a 120x150 canvas, so below this bitmap is drawn at (20,0) and the
        // other at (0,30).
        RectF rectUnion = new RectF(rectF);
        rectUnion.union(rectFWidgetTransformInverse);

        int width = (int)rectUnion.width();
        int height = (int)rectUnion.height();
        // A degenerate union leaves the widget unchanged apart from the standardized matrix.
        if (width <= 0 || height <= 0) return;

        Bitmap bitmapNew = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        if (bitmapNew == null) return;
        Canvas canvas = new Canvas(bitmapNew);
        Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int left, top, topWidget, leftWidget;
        if (rectF.left < rectFWidgetTransformInverse.left) {
            left = 0;
            leftWidget = (int) (rectFWidgetTransformInverse.left - rectF.left);
        } else {
            left = (int) (rectF.left - rectFWidgetTransformInverse.left);
            leftWidget = 0;
        }
        if (rectF.top < rectFWidgetTransformInverse.top) {
            top = 0;
            topWidget = (int) (rectFWidgetTransformInverse.top - rectF.top);
        } else {
            top = (int) (rectF.top - rectFWidgetTransformInverse.top);
            topWidget = 0;
        }

        canvas.drawBitmap(bitmap, left, top, bitmapPaint);

        // The other bitmap is pre-transformed by its own matrix and then this inverse. Translation
        // is zeroed because leftWidget and topWidget set its placement instead.
        Matrix matrixNew = new Matrix(sketchPadWidget.matrix);
        matrixNew.postConcat(inverseMatrix);
        float[] values = new float[9];
        matrixNew.getValues(values);
        values[Matrix.MTRANS_X] = 0;
        values[Matrix.MTRANS_Y] = 0;
        matrixNew.setValues(values);
        // Returning here discards bitmapNew and leaves the widget unchanged.
        if (rectFWidgetTransform.width() <= 0 || rectFWidgetTransform.height() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(sketchPadWidget.bitmap, 0, 0, (int) rectFWidget.width(), (int) rectFWidget.height(), matrixNew, true);
        canvas.drawBitmap(bitmap, leftWidget,topWidget, bitmapPaint);
        setRect(rectUnion.left, rectUnion.top, rectUnion.right, rectUnion.bottom);

        this.bitmap = bitmapNew;

        // The merged pixels no longer match any stored resource, so both references are cleared.
        this.url = null;
        this.resourceUUID = null;

        // The union's top-left, mapped to screen, becomes the new translation. In the example, new
        // pixel (0,0) lands where local (-20,0) was, so the old strokes do not shift.
        float[] value = new float[]{rectUnion.left, rectUnion.top};
        float[] valueResultNew = new float[2];
        matrix.mapPoints(valueResultNew, value);

        float[] valuesOld = new float[9];
        matrix.getValues(valuesOld);
        valuesOld[Matrix.MTRANS_X] = valueResultNew[0];
        valuesOld[Matrix.MTRANS_Y] = valueResultNew[1];
        matrix.setValues(valuesOld);
    }

    public void punchHole(int centerX, int centerY, int radius) {
        // An immutable bitmap is swapped for a mutable copy before it is drawn on.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        if (bitmap == null) return;
        Canvas canvas = new Canvas(bitmap);
        Matrix invertMatrix = new Matrix();
        matrix.invert(invertMatrix);
        float[] value = new float[]{centerX, centerY};
        float[] valueResult = new float[2];
        invertMatrix.mapPoints(valueResult, value);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Only the centre is mapped; the radius is in bitmap pixels, so on a scaled widget the
        // hole's on-screen size scales with it.
        canvas.drawCircle(valueResult[0], valueResult[1], radius, paint);
    }

}
