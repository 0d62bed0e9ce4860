// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// measures and draws column titles.
package com.bin.david.form.data.format.title;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

public interface ITitleDrawFormat {
    int measureWidth(Column column, TableConfig config);

    int measureHeight(Column column, TableConfig config);

    void draw(Canvas c, Column column, Rect rect, TableConfig config);
}
