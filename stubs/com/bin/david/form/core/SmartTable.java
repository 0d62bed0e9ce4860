// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// a plain View that shows the rows it is given under a fixed row of column titles. It scrolls by dragging
// (no zoom); a tap on a column title goes to the column click listener.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.ColumnInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.IBackgroundFormat;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TableData<T> tableData;
    private OnColumnClickListener onColumnClickListener;
    /**
     * Set by setZoom but read nowhere in this stub, so the table only drags; in SmartTable,
     * setZoom(true) turns on pinch zoom.
     */
    private boolean zoom;
    private int[] columnWidths = new int[0];
    private int titleHeight;
    private int rowHeight;
    private int offsetX;
    private int offsetY;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public SmartTable(Context context) {
        super(context);
        init();
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        config.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    public TableConfig getConfig() {
        return config;
    }

    /** Kept only: the stand-in does not zoom. */
    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        offsetX = 0;
        offsetY = 0;
        sortRows();
        measureTable();
        requestLayout();
        invalidate();
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    /** Sorts the rows by column, descending where isReverse; values that are not Comparable keep their order. */
    public void setSortColumn(Column column, boolean isReverse) {
        if (tableData == null || column == null) {
            return;
        }
        column.setReverseSort(isReverse);
        tableData.setSortColumn(column);
        sortRows();
        invalidate();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sortRows() {
        final Column column = tableData == null ? null : tableData.getSortColumn();
        if (column == null) {
            return;
        }
        final boolean reverse = column.isReverseSort();
        Collections.sort(tableData.getT(), new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Object va = column.getValue(a);
                Object vb = column.getValue(b);
                int r;
                if (va == null || vb == null) {
                    r = va == null ? (vb == null ? 0 : -1) : 1;
                } else if (va instanceof Comparable && va.getClass() == vb.getClass()) {
                    r = ((Comparable) va).compareTo(vb);
                } else {
                    r = 0;
                }
                return reverse ? -r : r;
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void measureTable() {
        if (tableData == null) {
            columnWidths = new int[0];
            titleHeight = 0;
            rowHeight = 0;
            return;
        }
        List<Column> columns = tableData.getColumns();
        ITitleDrawFormat titleFormat = tableData.getTitleDrawFormat();
        int hPad = config.getHorizontalPadding();
        int vPad = config.getVerticalPadding();
        columnWidths = new int[columns.size()];
        titleHeight = 0;
        rowHeight = 0;
        CellInfo cell = new CellInfo();
        for (int col = 0; col < columns.size(); col++) {
            Column column = columns.get(col);
            config.resetPaint();
            int width = Math.max(column.getMinWidth(), titleFormat.measureWidth(column, config) + 2 * hPad);
            titleHeight = Math.max(titleHeight, titleFormat.measureHeight(column, config) + 2 * config.getColumnTitleVerticalPadding());
            rowHeight = Math.max(rowHeight, column.getMinHeight());
            List<T> rows = tableData.getT();
            for (int row = 0; row < rows.size(); row++) {
                Object value = column.getValue(rows.get(row));
                cell.set(column, rows.get(row), value, column.format(value), row, col);
                config.resetPaint();
                width = Math.max(width, column.getDrawFormat().measureWidth(cell, config) + 2 * hPad);
                rowHeight = Math.max(rowHeight, column.getDrawFormat().measureHeight(cell, config) + 2 * vPad);
            }
            columnWidths[col] = width;
        }
    }

    private int contentWidth() {
        int w = 0;
        for (int cw : columnWidths) {
            w += cw;
        }
        return w;
    }

    private int contentHeight() {
        return tableData == null ? 0 : titleHeight + rowHeight * tableData.getT().size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private int maxOffsetX() {
        return Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxOffsetY() {
        return Math.max(0, contentHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null || columnWidths.length != tableData.getColumns().size()) {
            return;
        }
        List<Column> columns = tableData.getColumns();
        List<T> rows = tableData.getT();
        int left0 = getPaddingLeft() - offsetX;
        int top0 = getPaddingTop();
        int viewBottom = getHeight() - getPaddingBottom();
        Rect rect = new Rect();
        CellInfo cell = new CellInfo();

        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), top0 + titleHeight, getWidth() - getPaddingRight(), viewBottom);
        int first = Math.max(0, offsetY / Math.max(1, rowHeight));
        for (int row = first; row < rows.size(); row++) {
            int top = top0 + titleHeight + row * rowHeight - offsetY;
            if (top > viewBottom) {
                break;
            }
            int left = left0;
            for (int col = 0; col < columns.size(); col++) {
                Column column = columns.get(col);
                rect.set(left, top, left + columnWidths[col], top + rowHeight);
                left += columnWidths[col];
                if (rect.right < 0 || rect.left > getWidth()) {
                    continue;
                }
                Object value = column.getValue(rows.get(row));
                cell.set(column, rows.get(row), value, column.format(value), row, col);
                config.resetPaint();
                column.getDrawFormat().draw(canvas, rect, cell, config);
                canvas.drawRect(rect, config.getContentGridStyle().fillPaint(gridPaint));
            }
        }
        canvas.restoreToCount(save);

        save = canvas.save();
        canvas.clipRect(getPaddingLeft(), top0, getWidth() - getPaddingRight(), top0 + titleHeight);
        IBackgroundFormat titleBackground = config.getColumnTitleBackground();
        int left = left0;
        for (int col = 0; col < columns.size(); col++) {
            rect.set(left, top0, left + columnWidths[col], top0 + titleHeight);
            left += columnWidths[col];
            config.resetPaint();
            if (titleBackground != null) {
                titleBackground.drawBackground(canvas, rect, config.getPaint());
            }
            tableData.getTitleDrawFormat().draw(canvas, columns.get(col), rect, config);
            canvas.drawRect(rect, config.getColumnTitleGridStyle().fillPaint(gridPaint));
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tableData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    offsetX = Math.max(0, Math.min(maxOffsetX(), offsetX - (int) (event.getX() - lastX)));
                    offsetY = Math.max(0, Math.min(maxOffsetY(), offsetY - (int) (event.getY() - lastY)));
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    tapAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tapAt(float x, float y) {
        if (onColumnClickListener == null || y < getPaddingTop() || y > getPaddingTop() + titleHeight) {
            return;
        }
        int left = getPaddingLeft() - offsetX;
        for (int col = 0; col < columnWidths.length; col++) {
            if (x >= left && x < left + columnWidths[col]) {
                onColumnClickListener.onClick(new ColumnInfo(tableData.getColumns().get(col)));
                return;
            }
            left += columnWidths[col];
        }
    }
}
