/*
 * Draws straight colored lines between pairs of other views, each line stored under a string key.
 * addLine and removeLine keep linesMap and the layout-change listeners on the endpoint views in
 * step, so moving or resizing an endpoint redraws this view. onDraw converts each endpoint's
 * screen position into this view's own coordinates, so lines match the endpoints wherever they sit
 * in the view hierarchy.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.melrolix.commons.utils.ExceptionUtils;

import java.util.HashMap;
import java.util.Map;

public class OEdConnectLinesView extends View {

    /**
     * Holds at most one line per key, because addLine removes any existing entry first.
     */
    private Map<String, Line> linesMap = new HashMap<>();

    /**
     * One shared listener instance is registered on every endpoint, so
     * removeOnLayoutChangeListener can detach it by identity.
     */
    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            invalidate();
        }
    };

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OEdConnectLinesView(Context context) {
        this(context, null);
    }

    public OEdConnectLinesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OEdConnectLinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
    }

    public void addLine(String pairKey, Line line) {
        // Removing first detaches the old line's listeners before its map entry is replaced;
        // otherwise the old endpoints would go on invalidating this view.
        removeLine(pairKey);
        line.leftView.addOnLayoutChangeListener(onLayoutChangeListener);
        line.rightView.addOnLayoutChangeListener(onLayoutChangeListener);
        linesMap.put(pairKey, line);
        invalidate();
    }

    public void removeLine(String pairKey) {
        if (linesMap.containsKey(pairKey)) {
            linesMap.get(pairKey).leftView.removeOnLayoutChangeListener(onLayoutChangeListener);
            linesMap.get(pairKey).rightView.removeOnLayoutChangeListener(onLayoutChangeListener);
            linesMap.remove(pairKey);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int[] thisLocation = new int[2];
        // These are the screen coordinates of this view's top-left corner; subtracting them below
        // turns endpoint screen positions into canvas positions.
        getLocationOnScreen(thisLocation);
        int thisLeft = thisLocation[0];
        int thisTop = thisLocation[1];

        for (String lineKey : linesMap.keySet()) {
            try {
                Line line = linesMap.get(lineKey);
                int[] location1 = new int[2];
                line.leftView.getLocationOnScreen(location1);
                int[] location2 = new int[2];
                line.rightView.getLocationOnScreen(location2);
                // From the right edge middle of the left view to the left edge middle of the right view, in screen coordinates
                int[] linePoints = new int[]{location1[0] + line.leftView.getWidth(), location1[1] + line.leftView.getHeight() / 2, location2[0], location2[1] + line.rightView.getHeight() / 2};
                // Example: a left view at screen x 100 with width 50, drawn in this view at screen
                // x 20, starts the line at canvas x 130.
                int[] lineRelativePoints = new int[]{linePoints[0] - thisLeft, linePoints[1] - thisTop, linePoints[2] - thisLeft, linePoints[3] - thisTop};
                paint.setColor(line.color);
                canvas.drawLine(lineRelativePoints[0], lineRelativePoints[1], lineRelativePoints[2], lineRelativePoints[3], paint);
            } catch (Exception e) {
                Log.e("oed.std", "Failed to draw connection line. " + ExceptionUtils.stackTraceToString(e));
            }
        }
    }


    public static class Line {
        /**
         * Color.rgb yields a fully opaque color.
         */
        private static int DEFAULT_COLOR = Color.rgb(253, 194, 49);
        private View leftView;
        private View rightView;
        private int color;

        public Line(View leftView, View rightView) {
            this(leftView, rightView, DEFAULT_COLOR);
        }

        public Line(View leftView, View rightView, int color) {
            this.leftView = leftView;
            this.rightView = rightView;
            this.color = color;
        }
    }
}
