// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// one cell handed to a draw format: its row object, its value and text, and where it is.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    /** The row object. */
    public Object data;
    /** The cell's value, read from the row object's field. */
    public T value;
    /** The value as shown. */
    public String text;
    public int row;
    public int col;
    public Column<T> column;

    public void set(Column<T> column, Object data, T value, String text, int row, int col) {
        this.column = column;
        this.data = data;
        this.value = value;
        this.text = text;
        this.row = row;
        this.col = col;
    }
}
