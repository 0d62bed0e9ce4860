/*
 * A TextView whose typeface is set from FontUtils.getNotoFont when it is built with XML
 * attributes; the context-only constructor keeps the platform default typeface.
 */
package com.melrolix.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrolix.commons.utils.FontUtils;

public class OEdTextViewNoto extends TextView {

    public OEdTextViewNoto(Context context) {
        super(context);
    }

    public OEdTextViewNoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, so FontUtils is only called at run time.
        if (!isInEditMode()) {
            setTypeface(FontUtils.getNotoFont(context));
        }
    }

    public OEdTextViewNoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface(FontUtils.getNotoFont(context));
        }
    }

}
