/*
 * A TextView whose typeface comes from the optional oed_typeface XML attribute and is resolved
 * through FontUtils.getFont; instances built from code alone skip this and keep the default.
 */
package com.melrolix.commons.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrolix.commons.R;
import com.melrolix.commons.utils.FontUtils;

public class OEdTextView extends TextView {

    public OEdTextView(Context context) {
        super(context);
    }

    public OEdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OEdTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Public, so it can be run again. When attrs is null or the attribute is absent, typeface
     * stays null and that null is passed to FontUtils.getFont.
     */
    public void init(Context context, AttributeSet attrs) {
        String typeface = null;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OEdTextView);
            String typefaceFromAttr = a.getString(R.styleable.OEdTextView_oed_typeface);
            // Recycled right after the one string is read, since TypedArray instances are pooled
            // and must be returned.
            a.recycle();
            if (typefaceFromAttr != null) {
                typeface = typefaceFromAttr;
            }
        }
        if (!isInEditMode()) {
            setTypeface(FontUtils.getFont(context, typeface));
        }
    }

}
