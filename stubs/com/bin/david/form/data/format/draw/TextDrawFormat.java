// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// writes the cell's text centred in the cell, one line per '\n'.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;

public class TextDrawFormat<T> implements IDrawFormat<T> {

    @Override
    public int measureWidth(CellInfo<T> cellInfo, TableConfig config) {
        return TableConfig.textWidth(config.getPaint(), cellInfo.text);
    }

    @Override
    public int measureHeight(CellInfo<T> cellInfo, TableConfig config) {
        return TableConfig.textHeight(config.getPaint(), cellInfo.text);
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Paint paint = config.getPaint();
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        TableConfig.drawText(c, paint, cellInfo.text, rect.centerX(), rect.centerY());
        paint.setTextAlign(align);
    }
}
