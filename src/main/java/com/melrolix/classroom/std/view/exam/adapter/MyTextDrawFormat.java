/*
 * Draws a table cell as a filled rectangle inset 4 px on every side, then lets TextDrawFormat draw
 * the text over it. The fill color is fixed when the format is constructed. The shared config
 * paint is borrowed for the fill and its color and style are restored before the text pass, which
 * uses the W5 font from FontUtils.
 */
package com.melrolix.classroom.std.view.exam.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.melrolix.commons.utils.FontUtils;

public class MyTextDrawFormat<T> extends TextDrawFormat<T> {
    private int mColor;

    private Context context;

    /**
     * The constructor is package-private, so only classes in this package can create the format.
     */
    MyTextDrawFormat(int color) {
        mColor = color;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        c.drawRect(rect.left + 4, rect.top + 4, rect.right - 4, rect.bottom - 4, paint);
        // The paint comes from TableConfig and is shared across all cells, so its color and style
        // are put back before the text pass. Otherwise the text and later cells would inherit the
        // fill settings.
        paint.setColor(color);
        paint.setStyle(style);
        paint.setTypeface(FontUtils.getW5Font(context));
        super.draw(c, rect, cellInfo, config);
    }
}
