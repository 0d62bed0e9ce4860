package com.melrolix.commons.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An OEdTextView whose text casts a soft shadow, unless the layout gives a shadow of its own.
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
}
