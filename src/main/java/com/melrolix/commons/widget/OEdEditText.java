/*
 * An EditText whose typeface is set from FontUtils.getW5Font when it is built with XML attributes;
 * the context-only constructor keeps the platform default typeface.
 */
package com.melrolix.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrolix.commons.utils.FontUtils;

public class OEdEditText extends EditText {

    public OEdEditText(Context context) {
        super(context);
    }

    public OEdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, so FontUtils is only called at run time.
        if (!isInEditMode()) {
            setTypeface(FontUtils.getW5Font(context));
        }
    }

    public OEdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface(FontUtils.getW5Font(context));
        }
    }

}
