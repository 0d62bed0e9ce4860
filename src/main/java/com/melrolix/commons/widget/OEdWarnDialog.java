/*
 * A confirm/cancel panel built as a FrameLayout. It inflates its own layout, shows text that can
 * be set, and forwards taps on its cancel and confirm areas to one EventHandler.
 */
package com.melrolix.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.commons.R;

public class OEdWarnDialog extends FrameLayout {

    private TextView tvContent;
    private ImageView ivWringImg;
    private FrameLayout layoutCancel;
    private FrameLayout layoutConfirm;

    /**
     * Read at click time, so a handler set after construction still gets taps; with none set, taps
     * do nothing.
     */
    private EventHandler eventHandler;

    public OEdWarnDialog(Context context) {
        super(context);
        init();
    }

    public OEdWarnDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdWarnDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflation must come before the findViewById calls. The layout must contain all four ids
        // with the cast types, or construction fails.
        inflate(getContext(), R.layout.widget_oed_warn_dialog, this);

        tvContent = (TextView) findViewById(R.id.tvContent);
        ivWringImg = (ImageView) findViewById(R.id.ivWringImg);

        layoutCancel = (FrameLayout) findViewById(R.id.layoutCancel);
        layoutCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.cancel();
                }
            }
        });
        layoutConfirm = (FrameLayout) findViewById(R.id.layoutConfirm);
        layoutConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.confirm();
                }
            }
        });
    }

    public void setText(String text) {
        tvContent.setText(text);
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Each method runs once per tap on its matching area.
     */
    public interface EventHandler {
        public void cancel();
        public void confirm();
    }
}
