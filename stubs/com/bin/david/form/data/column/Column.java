// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// a column: its title, the field of the row objects it shows, its draw format and size limits.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Field;

public class Column<T> {
    private String columnName;
    private String fieldName;
    private IDrawFormat<T> drawFormat = new TextDrawFormat<T>();
    private int minWidth;
    private int minHeight;
    private boolean reverseSort;

    /** fieldName names a field of the row objects (it may be private). */
    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMinHeight() {
        return minHeight;
    }

    /** The stand-in has no column groups, so no column is a parent. */
    public boolean isParent() {
        return false;
    }

    public boolean isReverseSort() {
        return reverseSort;
    }

    public void setReverseSort(boolean reverseSort) {
        this.reverseSort = reverseSort;
    }

    /** The value of this column's field in the row object, or null where it has no such field. */
    @SuppressWarnings("unchecked")
    public T getValue(Object row) {
        if (row == null) {
            return null;
        }
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return (T) f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** The value as shown; null shows as an empty cell. */
    public String format(T value) {
        return value == null ? "" : String.valueOf(value);
    }
}
