// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart library not served by Maven Central:
// bars and lines over one x axis, drawn in the given order by the plain stand-in View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    /** Kinds of data; bubble, candle and scatter data have no stand-in and are never drawn. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    @Override
    protected boolean hasBars() {
        return mData != null && mData.getBarData() != null && mData.getBarData().getDataSetCount() > 0;
    }

    @Override
    protected void drawData(Canvas c) {
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.BAR && mData.getBarData() != null) {
                drawBars(c, mData.getBarData().getDataSets());
            } else if (order == DrawOrder.LINE && mData.getLineData() != null) {
                drawLines(c, mData.getLineData().getDataSets());
            }
        }
    }

    private ChartData<?> ownData(IDataSet<? extends Entry> set) {
        if (mData.getLineData() != null && mData.getLineData().getDataSets().contains(set)) {
            return mData.getLineData();
        }
        if (mData.getBarData() != null && mData.getBarData().getDataSets().contains(set)) {
            return mData.getBarData();
        }
        return mData;
    }

    @Override
    protected boolean isDrawValuesEnabled(IDataSet<? extends Entry> set) {
        return ownData(set).isDrawValuesEnabled();
    }

    @Override
    protected boolean isHighlightEnabled(IDataSet<? extends Entry> set) {
        return ownData(set).isHighlightEnabled();
    }
}
