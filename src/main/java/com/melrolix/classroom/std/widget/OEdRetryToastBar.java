/*
 * Wraps an inflated retry layout in a frame, caching its retry area, operation label and inner
 * toast bar once at construction. Callers reach the retry area and label through getters.
 * setToastLoc moves the inner bar down from the top edge by replacing its layout params.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

public class OEdRetryToastBar extends FrameLayout {
    private View layoutRetry;
    private TextView tvOperation;
    private FrameLayout layoutToastBar;

    public enum ToastLoc {
        TOP,
        BELOW_NAVBAR
    }

    public OEdRetryToastBar(Context context) {
        super(context);
        inflate(context);
    }

    public View getLayoutRetry() {
        return layoutRetry;
    }

    public TextView getTvOperation() {
        return tvOperation;
    }

    private void inflate(Context context) {
        inflate(getContext(), R.layout.view_oed_retry_toastbar, this);
        layoutRetry = findViewById(R.id.layoutRetry);
        tvOperation = (TextView) findViewById(R.id.tvOperation);
        layoutToastBar = (FrameLayout) findViewById(R.id.layoutToastBar);
    }

    /**
     * Builds fresh full-width, wrap-height params on each call, so any earlier params on the bar
     * are dropped. BELOW_NAVBAR gives a top margin of 50 (setMargins takes pixels) and TOP gives
     * 0; requestLayout and invalidate make the new offset take effect right away.
     */
    public void setToastLoc(ToastLoc loc) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = 0;
        switch (loc) {
            case TOP:
                margin = 0;
                break;
            case BELOW_NAVBAR:
                margin = 50;
                break;
        }
        layoutParams.setMargins(0, margin, 0, 0);
        layoutToastBar.setLayoutParams(layoutParams);
        requestLayout();
        invalidate();
    }

}
