// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart library not served by Maven Central:
// what both axes have: line, grid, labels and an optional fixed range.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public abstract class AxisBase extends ComponentBase {
    private int mGridColor = 0xFF909090;
    private float mGridLineWidth = dp(1f);
    private int mAxisLineColor = 0xFF909090;
    private float mAxisLineWidth = dp(1f);
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mDrawLimitLinesBehindData = false;
    private DashPathEffect mGridDashPathEffect;
    private float mCustomAxisMin = Float.NaN;
    private float mCustomAxisMax = Float.NaN;

    /** The range the chart worked out when it last laid out its data. */
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = dp(width);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = dp(width);
    }

    /** In pixels. */
    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLinesBehindData;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public boolean isAxisMinCustom() {
        return !Float.isNaN(mCustomAxisMin);
    }

    public boolean isAxisMaxCustom() {
        return !Float.isNaN(mCustomAxisMax);
    }

    /**
     * Gives the custom minimum, NaN until one is set, unlike MPAndroidChart 2.x, whose
     * getAxisMinValue gives the range's worked-out minimum.
     */
    public float getAxisMinValue() {
        return mCustomAxisMin;
    }

    /**
     * Likewise gives the custom maximum or NaN, not the worked-out maximum that MPAndroidChart 2.x
     * gives.
     */
    public float getAxisMaxValue() {
        return mCustomAxisMax;
    }
}
