// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// told when a column title is tapped.
package com.bin.david.form.listener;

import com.bin.david.form.data.ColumnInfo;

public interface OnColumnClickListener {
    void onClick(ColumnInfo columnInfo);
}
