// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// the shared paint, text style, paddings, grid styles and what parts are shown.
package com.bin.david.form.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bin.david.form.data.format.bg.IBackgroundFormat;
import com.bin.david.form.data.style.LineStyle;

public class TableConfig {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize = 28f;
    private int textColor = Color.BLACK;
    private int horizontalPadding = 10;
    private int verticalPadding = 10;
    private int columnTitleVerticalPadding = 10;
    private boolean showTableTitle = true;
    private boolean showXSequence = true;
    private boolean showYSequence = true;
    private LineStyle contentGridStyle = new LineStyle(1, Color.rgb(0xDD, 0xDD, 0xDD));
    private LineStyle columnTitleGridStyle = new LineStyle(1, Color.rgb(0xDD, 0xDD, 0xDD));
    private IBackgroundFormat columnTitleBackground;

    /** The paint every cell is drawn with; the table sets its text style before each cell. */
    public Paint getPaint() {
        return paint;
    }

    /** Puts the paint back to the content text style. */
    public Paint resetPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(null);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(0);
        paint.setPathEffect(null);
        return paint;
    }

    /** In pixels. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setColumnTitleVerticalPadding(int columnTitleVerticalPadding) {
        this.columnTitleVerticalPadding = columnTitleVerticalPadding;
        return this;
    }

    /** Kept only: the stand-in draws no table title. */
    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    /** Kept only: the stand-in draws no column letters. */
    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    /** Kept only: the stand-in draws no row numbers. */
    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }

    public TableConfig setContentGridStyle(LineStyle contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public LineStyle getContentGridStyle() {
        return contentGridStyle;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle columnTitleGridStyle) {
        this.columnTitleGridStyle = columnTitleGridStyle;
        return this;
    }

    public LineStyle getColumnTitleGridStyle() {
        return columnTitleGridStyle;
    }

    public TableConfig setColumnTitleBackground(IBackgroundFormat columnTitleBackground) {
        this.columnTitleBackground = columnTitleBackground;
        return this;
    }

    public IBackgroundFormat getColumnTitleBackground() {
        return columnTitleBackground;
    }

    // ---- text helpers shared by the formats: text may hold several lines ----

    public static int textWidth(Paint paint, String text) {
        float w = 0;
        for (String line : lines(text)) {
            w = Math.max(w, paint.measureText(line));
        }
        return (int) Math.ceil(w);
    }

    public static int textHeight(Paint paint, String text) {
        return (int) Math.ceil(paint.getFontSpacing() * lines(text).length);
    }

    /** Writes the lines of text centred on (centerX, centerY) with the paint's alignment. */
    public static void drawText(Canvas c, Paint paint, String text, float centerX, float centerY) {
        String[] lines = lines(text);
        float spacing = paint.getFontSpacing();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float top = centerY - spacing * lines.length / 2f;
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], centerX, top + spacing * i - fm.ascent, paint);
        }
    }

    private static String[] lines(String text) {
        return text == null ? new String[]{""} : text.split("\n", -1);
    }
}
