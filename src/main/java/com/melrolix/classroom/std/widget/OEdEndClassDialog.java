/*
 * Shows an end-of-class panel with a test session count supplied by the caller. Tapping the exit
 * icon or the confirm layout makes the same end() call on the registered handler. With no handler
 * set, both taps do nothing.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

public class OEdEndClassDialog extends FrameLayout {

    private ImageView ivExit;
    private LinearLayout layoutConfirm;
    private TextView tvTestSessionCount;
    private OnEndClassHandler onEndClassHandler;

    public OEdEndClassDialog(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_oed_end_class_dialog, this);
        this.ivExit = findViewById(R.id.ivExit);
        this.layoutConfirm = findViewById(R.id.layoutConfirm);
        this.tvTestSessionCount = findViewById(R.id.tvTestSessionCount);
        // Exit and confirm are handled the same way, so the handler cannot tell which one was
        // tapped.
        ivExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEndClassHandler != null) {
                    onEndClassHandler.end();
                }
            }
        });
        layoutConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEndClassHandler != null) {
                    onEndClassHandler.end();
                }
            }
        });
    }

    public void setOnEndClassHandler(OnEndClassHandler onEndClassHandler) {
        this.onEndClassHandler = onEndClassHandler;
    }

    /**
     * The text is shown as given, so any formatting is up to the caller.
     */
    public void setTestSessionCount(String testSessionCount) {
        tvTestSessionCount.setText(testSessionCount);
    }

    public interface OnEndClassHandler {
        void end();
    }
}
