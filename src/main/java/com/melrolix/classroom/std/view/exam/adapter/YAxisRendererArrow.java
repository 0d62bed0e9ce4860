/*
 * Replaces the base Y axis line drawing without calling super, so the line is drawn only once. A
 * left-dependent axis gets a line along the content's left edge with an open arrowhead pointing up
 * at its top. Any other axis gets a plain line at the content's right edge. The limit line and
 * grid overrides only pass through to the base renderer.
 */
package com.melrolix.classroom.std.view.exam.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRendererArrow extends YAxisRenderer {

    private Path arrowPath = new Path();
    /**
     * These are swapped compared with the X renderer because the axis is vertical. With
     * contentLeft 40 and contentTop 20, the chevron runs from (25,42) to (40,20-lineWidth) to
     * (55,42).
     */
    private float sizeX = 15;
    private float sizeY = 22;

    public YAxisRendererArrow(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }


    public YAxisRendererArrow(LineChart chart) {
        this(chart.getViewPortHandler(), chart.getAxisLeft(), chart.getTransformer(YAxis.AxisDependency.LEFT));
    }
    
    public YAxisRendererArrow(CombinedChart chart) {
        this(chart.getViewPortHandler(), chart.getAxisLeft(), chart.getTransformer(YAxis.AxisDependency.LEFT));
    }
    
    @Override
    public void renderAxisLine(Canvas c) {

        // Returns before the paint is changed, so a disabled axis or axis line draws nothing at
        // all.
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled())
            return;

        float lineWidth = mYAxis.getAxisLineWidth();

        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(lineWidth);
        mAxisLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mAxisLinePaint.setAntiAlias(true);

        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {

            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mAxisLinePaint);
            // The path is shared across frames, so it is reset before each chevron is built.
            arrowPath.reset();
            arrowPath.moveTo(mViewPortHandler.contentLeft() - sizeX, mViewPortHandler.contentTop() + sizeY);
            arrowPath.lineTo(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop() - lineWidth);
            arrowPath.lineTo(mViewPortHandler.contentLeft() + sizeX, mViewPortHandler.contentTop() + sizeY);
            c.drawPath(arrowPath, mAxisLinePaint);
        } else {

            c.drawLine(mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }


    @Override
    public void renderLimitLines(Canvas c) {
        super.renderLimitLines(c);
    }

    @Override
    public void renderGridLines(Canvas c) {
        super.renderGridLines(c);
    }



}
