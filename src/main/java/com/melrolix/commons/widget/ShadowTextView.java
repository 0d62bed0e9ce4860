package com.melrolix.commons.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * An OEdTextView whose text casts a soft shadow, unless the layout gives a shadow of its own. It can
 * also outline its text (setStroke) and replace the shadow by one of given size and colour
 * (addInnerShadow).
 */
public class ShadowTextView extends OEdTextView {
    private static final int SHADOW_COLOR = 0x66000000;

    public ShadowTextView(Context context) {
        super(context);
        initShadow();
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShadow();
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShadow();
    }

    private void initShadow() {
        if (getShadowRadius() == 0) {
            float d = getResources().getDisplayMetrics().density;
            setShadowLayer(2 * d, d, d, SHADOW_COLOR);
        }
    }

    private int strokeWidth;
    private int strokeColor;
    private Paint.Join strokeJoin;
    private float strokeMiter;
    private boolean drawingStroke;

    /**
     * The shadow drawn under the text: blur radius, x and y offset in px, and its colour. A colour
     * resource id is taken as that resource's colour.
     */
    public void addInnerShadow(int radius, int dx, int dy, int color) {
        setShadowLayer(radius, dx, dy, resolveColor(color));
    }

    /**
     * Outlines the text with a line of the given width (px), colour, join and miter, drawn under the
     * filled text.
     */
    public void setStroke(int width, int color, Paint.Join join, int miter) {
        strokeWidth = width;
        strokeColor = resolveColor(color);
        strokeJoin = join;
        strokeMiter = miter;
        invalidate();
    }

    private int resolveColor(int color) {
        if ((color >>> 24) == 0x7f) {
            try {
                return getResources().getColor(color);
            } catch (Resources.NotFoundException e) {
                return color;
            }
        }
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && !drawingStroke) {
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            drawingStroke = true;
            setTextColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // The colour swaps in onDraw would otherwise ask for the next frame, and so on for ever.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
