// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// width (pixels) and colour of grid lines.
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class LineStyle {
    private float width;
    private int color;

    public LineStyle(float width, int color) {
        this.width = width;
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** Sets the paint up to stroke lines of this style. */
    public Paint fillPaint(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setPathEffect(null);
        return paint;
    }
}
