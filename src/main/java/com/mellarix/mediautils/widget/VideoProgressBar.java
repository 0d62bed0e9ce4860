package com.mellarix.mediautils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar that fills from both ends towards the middle as a recording goes on (progress in
 * seconds, up to MAX_PROGRESS). When it is full the listener is told once. setCancel(true) empties
 * and hides it; a new progress shows it again.
 */
public class VideoProgressBar extends View {
    /** The longest recording, in seconds. */
    public static final int MAX_PROGRESS = 60;

    public interface OnProgressEndListener {
        void onProgressEndListener();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressEndListener listener;
    private int progress;
    private boolean cancel = true;
    private boolean endNotified;

    public VideoProgressBar(Context context) {
        super(context);
        paint.setColor(Color.rgb(0x2e, 0xa7, 0xe0));
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2e, 0xa7, 0xe0));
    }

    public VideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0x2e, 0xa7, 0xe0));
    }

    public void setOnProgressEndListener(OnProgressEndListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        cancel = false;
        invalidate();
        if (this.progress >= MAX_PROGRESS && !endNotified) {
            endNotified = true;
            if (listener != null) {
                listener.onProgressEndListener();
            }
        }
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
        if (cancel) {
            progress = 0;
            endNotified = false;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cancel || progress <= 0) {
            return;
        }
        float half = getWidth() / 2f;
        float filled = half * progress / MAX_PROGRESS;
        canvas.drawRect(0, 0, filled, getHeight(), paint);
        canvas.drawRect(getWidth() - filled, 0, getWidth(), getHeight(), paint);
    }
}
