/*
 * Draws the chart's X axis line with an open arrowhead at its right end. renderAxisLine lets the
 * base renderer draw first. If the axis and its line are enabled, it redraws the top and/or bottom
 * line, chosen by axis position, using a round-capped anti-aliased paint. Only the bottom line
 * gets the two-stroke chevron. The chart-taking constructors only read the chart's view port
 * handler, X axis and left-axis transformer; the chart itself is never stored.
 */
package com.melrolix.classroom.std.view.exam.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRendererArrow extends XAxisRenderer
{

    private Path arrowPath = new Path();

    /**
     * Canvas-pixel sizes: sizeX is how far the arrow's arms reach back from the tip and sizeY is
     * half its height. With contentRight 500 and contentBottom 300, the chevron runs from
     * (478,285) to (500+lineWidth,300) to (478,315).
     */
    private float sizeX = 22;
    private float sizeY = 15;

    public XAxisRendererArrow(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, CombinedChart chart) {
        super(viewPortHandler, xAxis, trans);
    }
    public XAxisRendererArrow(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, LineChart chart) {
        super(viewPortHandler, xAxis, trans);
    }


    public XAxisRendererArrow(LineChart chart) {
        this(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT), chart);
    }
    
    public XAxisRendererArrow(CombinedChart chart) {
        this(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT), chart);
    }
    
    @Override
    public void renderAxisLine(Canvas c) {
        // The base draws the line first, and the code below draws it again over the top with the
        // changed paint settings.
        super.renderAxisLine(c);

        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled())
            return;

        float lineWidth = mXAxis.getAxisLineWidth();

        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(lineWidth);
        mAxisLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mAxisLinePaint.setAntiAlias(true);

        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(), mViewPortHandler.contentTop(), mAxisLinePaint);
        }

        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mAxisLinePaint);

            // The arrowPath field is reused on every draw, so it is cleared before the new chevron
            // is built.
            arrowPath.reset();
            arrowPath.moveTo(mViewPortHandler.contentRight() - sizeX, mViewPortHandler.contentBottom() - sizeY);
            // The tip sits lineWidth past the content's right edge, so it reaches beyond the end
            // of the axis line.
            arrowPath.lineTo(mViewPortHandler.contentRight() + lineWidth, mViewPortHandler.contentBottom());
            arrowPath.lineTo(mViewPortHandler.contentRight() - sizeX, mViewPortHandler.contentBottom() + sizeY);
            c.drawPath(arrowPath, mAxisLinePaint);
        }
    }



}
