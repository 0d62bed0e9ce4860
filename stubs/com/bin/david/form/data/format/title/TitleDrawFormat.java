// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// writes the column name centred in its title cell.
package com.bin.david.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

public class TitleDrawFormat implements ITitleDrawFormat {

    @Override
    public int measureWidth(Column column, TableConfig config) {
        return TableConfig.textWidth(config.getPaint(), column.getColumnName());
    }

    @Override
    public int measureHeight(Column column, TableConfig config) {
        return TableConfig.textHeight(config.getPaint(), column.getColumnName());
    }

    @Override
    public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
        Paint paint = config.getPaint();
        paint.setTextAlign(Paint.Align.CENTER);
        TableConfig.drawText(c, paint, column.getColumnName(), rect.centerX(), rect.centerY());
    }
}
