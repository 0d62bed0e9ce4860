// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// a column title that was tapped.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class ColumnInfo {
    public Column column;
    public String value;

    public ColumnInfo(Column column) {
        this.column = column;
        this.value = column.getColumnName();
    }
}
