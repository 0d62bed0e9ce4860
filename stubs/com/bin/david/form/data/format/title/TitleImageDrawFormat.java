// Stand-in for SmartTable (com.bin.david.form), a table view library not served by Maven Central:
// a column title with an image (a drawable resource chosen per column) beside its text.
package com.bin.david.form.data.format.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;

public abstract class TitleImageDrawFormat extends TitleDrawFormat {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private int imageWidth;
    private int imageHeight;
    private int direction;
    private int drawPadding;

    /** direction is where the image sits: LEFT, TOP, RIGHT or BOTTOM of the text. */
    public TitleImageDrawFormat(int imageWidth, int imageHeight, int direction, int drawPadding) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
        this.drawPadding = drawPadding;
    }

    protected abstract Context getContext();

    /** The drawable to show for this column, or 0 for none. */
    protected abstract int getResourceID(Column column);

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    private boolean horizontal() {
        return direction == LEFT || direction == RIGHT;
    }

    @Override
    public int measureWidth(Column column, TableConfig config) {
        int text = super.measureWidth(column, config);
        return horizontal() ? text + imageWidth + drawPadding : Math.max(text, imageWidth);
    }

    @Override
    public int measureHeight(Column column, TableConfig config) {
        int text = super.measureHeight(column, config);
        return horizontal() ? Math.max(text, imageHeight) : text + imageHeight + drawPadding;
    }

    @Override
    public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
        int resId = getResourceID(column);
        Drawable image = resId == 0 ? null : getContext().getResources().getDrawable(resId);
        if (image == null) {
            super.draw(c, column, rect, config);
            return;
        }
        int textWidth = super.measureWidth(column, config);
        int textHeight = super.measureHeight(column, config);
        int cx = rect.centerX();
        int cy = rect.centerY();
        Rect textRect = new Rect(rect);
        int left;
        int top;
        switch (direction) {
            case LEFT:
                left = cx - (textWidth + drawPadding + imageWidth) / 2;
                top = cy - imageHeight / 2;
                textRect.offset((imageWidth + drawPadding) / 2, 0);
                break;
            case TOP:
                left = cx - imageWidth / 2;
                top = cy - (textHeight + drawPadding + imageHeight) / 2;
                textRect.offset(0, (imageHeight + drawPadding) / 2);
                break;
            case BOTTOM:
                left = cx - imageWidth / 2;
                top = cy + (textHeight + drawPadding - imageHeight) / 2;
                textRect.offset(0, -((imageHeight + drawPadding) / 2));
                break;
            default:
                left = cx + (textWidth + drawPadding - imageWidth) / 2;
                top = cy - imageHeight / 2;
                textRect.offset(-((imageWidth + drawPadding) / 2), 0);
                break;
        }
        super.draw(c, column, textRect, config);
        image.setBounds(left, top, left + imageWidth, top + imageHeight);
        image.draw(c);
    }
}
