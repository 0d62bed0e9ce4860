/*
 * Custom view that draws, from bottom to top, white, the paper stretched to the view, answer-area
 * outlines, finished strokes, the stroke in progress and the marks. Touches build the current
 * stroke in a Path, which is painted into writingBitmap on lift. Each touch point also grows
 * writtenBounds, on which hasWriting, getWrittenBounds and the activity's cut data rely.
 * writingBitmap is created only in onSizeChanged, so before the first layout no stroke is kept and
 * getWritingBitmap returns null. clear and setWritingBitmap reset the bitmap and the bounds
 * together.
 */
package com.melrolix.writingpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The writing surface of the writing pad screens: an optional paper image, the strokes written
 * on it (kept in a bitmap of their own) and marks drawn over answer areas. Each point of a stroke
 * is reported to the pen listener (state PEN_DOWN, PEN_MOVE, PEN_UP) in view pixels.
 */
public class WritingPadView extends View {

    /**
     * Passed as the state argument of each pen report: one PEN_DOWN, any number of PEN_MOVE, then
     * one PEN_UP per stroke, also for a cancelled gesture.
     */
    public static final int PEN_DOWN = 0;
    public static final int PEN_MOVE = 1;
    public static final int PEN_UP = 2;

    public interface PenListener {
        /**
         * x and y are rounded view pixels; pressure is the touch pressure times 1000, rounded, so
         * a reading of 0.5 arrives as 500.
         */
        void onPenPositionChanged(int x, int y, int pressure, int state);
    }

    /**
     * A mark over an area: green when right, red when wrong, with an optional label.
     */
    public static class Mark {
        /**
         * Kept by reference, not copied, so changing the Rect after setMarks moves the drawn mark
         * at the next redraw.
         */
        final Rect area;
        final boolean right;
        final String label;

        public Mark(Rect area, boolean right, String label) {
            this.area = area;
            this.right = right;
            this.label = label;
        }
    }

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds only the stroke being drawn; it is reset at each touch down and again after being
     * painted into writingBitmap on lift.
     */
    private final Path path = new Path();
    private Bitmap paperBitmap;
    /**
     * Transparent layer of finished strokes at view size; writingCanvas draws into it and is
     * replaced together with it when the size changes.
     */
    private Bitmap writingBitmap;
    private Canvas writingCanvas;
    /**
     * Union of small boxes around every touch point, padded by the stroke width and clamped to the
     * view; empty means nothing written.
     */
    private final Rect writtenBounds = new Rect();
    private final List<Mark> marks = new ArrayList<>();
    private final List<Rect> areas = new ArrayList<>();
    private PenListener penListener;
    /**
     * When false, onTouchEvent declines every touch, so no strokes, bounds or pen reports happen.
     */
    private boolean writable = true;
    /**
     * Previous touch point, used as the control point of the next smoothing curve.
     */
    private float lastX;
    private float lastY;

    public WritingPadView(Context context) {
        this(context, null);
    }

    public WritingPadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WritingPadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(4f);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(4f);
        markPaint.setTextSize(32f);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(1f);
        areaPaint.setColor(Color.LTGRAY);
    }

    public void setPenListener(PenListener penListener) {
        this.penListener = penListener;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    /**
     * The paper shown under the strokes, drawn to the view's size; null for a blank sheet.
     */
    public void setPaperBitmap(Bitmap paperBitmap) {
        // Kept as given and stretched to the view in onDraw and getCompositeBitmap, so its aspect
        // ratio is not preserved.
        this.paperBitmap = paperBitmap;
        invalidate();
    }

    /**
     * The answer areas outlined on the paper, in view pixels.
     */
    public void setAreas(List<Rect> newAreas) {
        // The list is copied into the view's own, but the Rects are shared with the caller; null
        // just clears.
        areas.clear();
        if (newAreas != null) {
            areas.addAll(newAreas);
        }
        invalidate();
    }

    public void setMarks(List<Mark> newMarks) {
        marks.clear();
        if (newMarks != null) {
            marks.addAll(newMarks);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap rejects a zero size, so a zero-size layout keeps the previous layer
        // instead.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = writingBitmap;
        writingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        writingCanvas = new Canvas(writingBitmap);
        // Old strokes are copied to the top-left without scaling, so a shrink crops them and a
        // grow leaves the new part empty; writtenBounds is not adjusted.
        if (old != null) {
            writingCanvas.drawBitmap(old, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        if (paperBitmap != null) {
            // A null source takes the whole paper bitmap and stretches it over the view rectangle.
            canvas.drawBitmap(paperBitmap, null, new RectF(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        for (Rect area : areas) {
            canvas.drawRect(area, areaPaint);
        }
        if (writingBitmap != null) {
            canvas.drawBitmap(writingBitmap, 0, 0, bitmapPaint);
        }
        // The unfinished stroke is drawn live from path over the finished layer; it only moves
        // into writingBitmap on lift.
        canvas.drawPath(path, strokePaint);
        for (Mark mark : marks) {
            // Marks come last, so they sit over the strokes; right uses a fixed green, wrong plain
            // red.
            markPaint.setColor(mark.right ? Color.rgb(0x2e, 0xa0, 0x43) : Color.RED);
            canvas.drawRect(mark.area, markPaint);
            if (mark.label != null) {
                // The label sits 8 px inside the area's right edge with its baseline one text size
                // (32 px) below the top, e.g. a 40 px label in an area with right 500 starts at x
                // 452.
                canvas.drawText(mark.label, mark.area.right - markPaint.measureText(mark.label) - 8,
                        mark.area.top + markPaint.getTextSize(), markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!writable) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Scaled by 1000 and rounded so the listener gets an int, e.g. 0.734 becomes 734.
        int pressure = Math.round(event.getPressure() * 1000);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset drops any leftover stroke, so each down starts a new path at the touch
                // point.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                includeInBounds(x, y);
                report(x, y, pressure, PEN_DOWN);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a quadratic curve with the previous touch as control point and
                // the midpoint as end, which smooths corners; e.g. last (100,100), now (120,110)
                // ends the curve at (110,105).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                includeInBounds(x, y);
                report(x, y, pressure, PEN_MOVE);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so a cancelled gesture still commits its stroke and
            // reports PEN_UP.
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                includeInBounds(x, y);
                // Before the first layout there is no canvas, so the stroke is only shown while
                // drawing and is then lost by the reset below.
                if (writingCanvas != null) {
                    writingCanvas.drawPath(path, strokePaint);
                }
                path.reset();
                report(x, y, pressure, PEN_UP);
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private void report(float x, float y, int pressure, int state) {
        if (penListener != null) {
            penListener.onPenPositionChanged(Math.round(x), Math.round(y), pressure, state);
        }
    }

    private void includeInBounds(float x, float y) {
        // Padding each point by the stroke width (4 px) covers the ink around it; e.g. a touch at
        // (10.4, 2.6) adds the box (6,0)-(14,7), with the top clamped to 0.
        int pad = Math.round(strokePaint.getStrokeWidth());
        int left = Math.max(0, Math.round(x) - pad);
        int top = Math.max(0, Math.round(y) - pad);
        int right = Math.min(getWidth(), Math.round(x) + pad);
        int bottom = Math.min(getHeight(), Math.round(y) + pad);
        // The first point sets the bounds and later points widen them; a box clamped to nothing,
        // as on a zero-size view, leaves the bounds empty.
        if (writtenBounds.isEmpty()) {
            writtenBounds.set(left, top, right, bottom);
        } else {
            writtenBounds.union(left, top, right, bottom);
        }
    }

    public boolean hasWriting() {
        // Goes by the bounds, not by pixels, so even a single tap inside the view counts as
        // writing.
        return !writtenBounds.isEmpty();
    }

    /**
     * The smallest rectangle holding everything written; empty when nothing is.
     */
    public Rect getWrittenBounds() {
        // A copy, so callers cannot change the view's bounds through it.
        return new Rect(writtenBounds);
    }

    /**
     * The strokes alone on a transparent bitmap of the view's size (null before layout).
     */
    public Bitmap getWritingBitmap() {
        // A copy, so the saved or stored picture is not changed by later strokes or by clear,
        // which erases the live bitmap.
        return writingBitmap == null ? null : writingBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * The strokes over the paper (or over white when there is none).
     */
    public Bitmap getCompositeBitmap() {
        // Null before layout, which WritingPad.saveBitmap turns into a failed save.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // A new bitmap on each call, composed like onDraw but without the area outlines, the marks
        // and the unfinished stroke.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (paperBitmap != null) {
            canvas.drawBitmap(paperBitmap, null, new RectF(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
        if (writingBitmap != null) {
            canvas.drawBitmap(writingBitmap, 0, 0, bitmapPaint);
        }
        return bitmap;
    }

    /**
     * Puts back strokes kept earlier (a bitmap from getWritingBitmap); null clears them.
     */
    public void setWritingBitmap(Bitmap bitmap, Rect bounds) {
        // clear runs first, so the old strokes and bounds are gone even when nothing is put back.
        clear();
        if (bitmap != null && writingCanvas != null) {
            writingCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // Without bounds the restored strokes are drawn but hasWriting stays false; before
            // layout, with no canvas, nothing is restored at all.
            if (bounds != null) {
                writtenBounds.set(bounds);
            }
        }
        invalidate();
    }

    public void clear() {
        path.reset();
        writtenBounds.setEmpty();
        // Erasing keeps the same bitmap and canvas; the paper, areas and marks are left as they
        // are.
        if (writingBitmap != null) {
            writingBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }
}
