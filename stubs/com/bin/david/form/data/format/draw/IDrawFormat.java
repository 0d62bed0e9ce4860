// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// measures and draws the cells of a column.
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;

public interface IDrawFormat<T> {
    int measureWidth(CellInfo<T> cellInfo, TableConfig config);

    int measureHeight(CellInfo<T> cellInfo, TableConfig config);

    void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config);
}
