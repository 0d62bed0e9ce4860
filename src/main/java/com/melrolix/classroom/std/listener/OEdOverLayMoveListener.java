/*
 * Lets the user drag an overlay view up and down by moving its window. ACTION_DOWN records the
 * window's starting y and the raw touch y. Each ACTION_MOVE adds the finger's offset, clamps the
 * result between two fixed bounds and pushes it to the WindowManager.
 */
package com.melrolix.classroom.std.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.Contants;

public class OEdOverLayMoveListener implements View.OnTouchListener {

    private final WindowManager windowManager;
    private final View view;
    private WindowManager.LayoutParams params;
    /**
     * Both bounds are static, so they are computed once when the class is loaded and are not
     * recomputed afterwards.
     */
    private static final int MAX_VERTICAL_HEIGHT = Contants.screenHeight - AppContext.getInstance().dp(100);
    private static final int MIN_VERTICAL_HEIGHT = AppContext.getInstance().dp(40);

    public OEdOverLayMoveListener(WindowManager windowManager, View view) {
        this.windowManager = windowManager;
        this.view = view;
        // This same params object is changed and handed back to updateViewLayout, so the view's
        // layout params must be WindowManager.LayoutParams or this cast fails.
        this.params = (WindowManager.LayoutParams) view.getLayoutParams();
    }

    private int initialY;
    private float initialTouchY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                initialY = params.y;
                initialTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a start y of 200 and a finger moved 50 px down give 250 before
                // clamping.
                params.y = initialY + (int) (event.getRawY() - initialTouchY);
                params.y = Math.max(MIN_VERTICAL_HEIGHT, params.y); // do not move up height < MIN_VERTICAL_HEIGHT
                params.y = Math.min(params.y, MAX_VERTICAL_HEIGHT); // do not move down hight > MAX_VERTICAL_HEIGHT
                windowManager.updateViewLayout(view, params);
                break;
        }

        //return false here to allow delegate to the Button handler, else Button click wont be used
        return false;
    }
}
