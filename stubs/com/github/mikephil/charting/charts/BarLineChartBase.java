// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart library not served by Maven Central:
// a plain View that keeps the data it is given and draws axes, bars, lines, legend and marker on a Canvas.
// There is no zoom, drag or animation: a tap selects the nearest value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;

    private String mNoDataText = "No chart data available.";
    private String mDescription = "Description";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mHighlightPerDrag = true;
    private boolean mDrawGridBackground = true;
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;
    private float mXChartMin;
    private float mXChartMax;

    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(12f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    // ---- settings kept by the stand-in ----

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * This and the next three setters only store a flag that no code here reads, where the library
     * uses these flags to turn dragging, zooming and highlight-by-drag on or off.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Takes up changed data: x labels and the axis ranges. */
    public void notifyDataSetChanged() {
        // Only the x labels are taken up here, unlike the library, which also recomputes axis
        // ranges, legend and offsets at this point; this stub redoes ranges and offsets on every
        // draw instead.
        if (mData != null) {
            mXAxis.mValues = mData.getXVals();
        }
        invalidate();
    }

    /** Highlights the given values (null clears) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    // ---- layout of values ----

    /** True where bars are drawn: then each x slot is half a slot wider on either side. */
    protected boolean hasBars() {
        return false;
    }

    private int xCount() {
        int count = mData.getXValCount();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                count = Math.max(count, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        return Math.max(count, 1);
    }

    private void calcRanges() {
        float pad = hasBars() ? 0.5f : 0f;
        mXChartMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinValue() : -pad;
        if (mXAxis.isAxisMaxCustom()) {
            mXChartMax = mXAxis.getAxisMaxValue();
        } else {
            // As much room after the last slot as before the first one.
            mXChartMax = xCount() - 1 + Math.max(pad, -mXChartMin);
        }
        if (mXChartMax <= mXChartMin) {
            mXChartMax = mXChartMin + 1;
        }
        mXAxis.mAxisMinimum = mXChartMin;
        mXAxis.mAxisMaximum = mXChartMax;
        calcYRange(mAxisLeft, mLeftAxisTransformer);
        calcYRange(mAxisRight, mRightAxisTransformer);
    }

    private void calcYRange(YAxis axis, Transformer trans) {
        float min = Float.NaN;
        float max = Float.NaN;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) {
                continue;
            }
            min = Float.isNaN(min) ? set.getYMin() : Math.min(min, set.getYMin());
            max = Float.isNaN(max) ? set.getYMax() : Math.max(max, set.getYMax());
        }
        if (Float.isNaN(min)) {
            min = Float.isNaN(mData.getYMin()) ? 0f : mData.getYMin();
            max = Float.isNaN(mData.getYMax()) ? 1f : mData.getYMax();
        }
        if (hasBars()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        float range = Math.abs(max - min);
        if (range == 0) {
            range = Math.max(1f, Math.abs(max));
        }
        float axisMin = axis.isAxisMinCustom() ? axis.getAxisMinValue() : min - range / 100f * axis.getSpaceBottom();
        float axisMax = axis.isAxisMaxCustom() ? axis.getAxisMaxValue() : max + range / 100f * axis.getSpaceTop();
        if (axisMax <= axisMin) {
            axisMax = axisMin + 1;
        }
        axis.computeEntries(axisMin, axisMax);
        trans.prepareMatrixValuePx(mXChartMin, mXChartMax - mXChartMin, axisMax - axisMin, axisMin);
    }

    private float yAxisLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return dp(10f);
        }
        Paint p = new Paint();
        p.setTextSize(axis.getTextSize());
        p.setTypeface(axis.getTypeface());
        float w = 0;
        for (int i = 0; i < axis.mEntries.length; i++) {
            w = Math.max(w, p.measureText(axis.getFormattedLabel(i)));
        }
        return w + axis.getXOffset() + dp(5f);
    }

    private void calcOffsets() {
        Paint p = new Paint();
        p.setTextSize(mXAxis.getTextSize());
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? p.getFontSpacing() + mXAxis.getYOffset() : 0f;
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED;
        float legendHeight = mLegend.isEnabled() ? legendHeight() : 0f;
        float offsetTop = dp(12f) + (top ? xLabelHeight : 0f);
        float offsetBottom = dp(8f) + (bottom ? xLabelHeight : 0f) + legendHeight;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(yAxisLabelWidth(mAxisLeft) + getPaddingLeft(), offsetTop + getPaddingTop(),
                yAxisLabelWidth(mAxisRight) + getPaddingRight(), offsetBottom + getPaddingBottom());
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0 || getWidth() == 0 || getHeight() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        mXAxis.mValues = mData.getXVals();
        // Label widths depend on the y range, and the range mapping depends on the content size.
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calcRanges();
        calcOffsets();
        calcRanges();

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        int saveId = canvas.save();
        canvas.clipRect(mViewPortHandler.contentLeft(), 0, mViewPortHandler.contentRight(), getHeight());
        drawData(canvas);
        drawHighlightLines(canvas);
        canvas.restoreToCount(saveId);

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (!mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Draws the chart's data sets. */
    protected abstract void drawData(Canvas c);

    protected float[] pixelFor(IDataSet<? extends Entry> set, Entry e) {
        float[] pt = new float[]{e.getXIndex(), e.getVal()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        return pt;
    }

    protected void drawLines(Canvas c, List<ILineDataSet> sets) {
        for (ILineDataSet set : sets) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            // Points are always joined by straight segments, whereas the library can also draw
            // cubic curves when the set asks for them.
            Path line = new Path();
            float[] first = null;
            float[] last = null;
            for (int j = 0; j < n; j++) {
                float[] pt = pixelFor(set, set.getEntryForIndex(j));
                if (first == null) {
                    line.moveTo(pt[0], pt[1]);
                    first = pt;
                } else {
                    line.lineTo(pt[0], pt[1]);
                }
                last = pt;
            }
            // The fill always runs down to the bottom of the content area with a fixed alpha of
            // 85, where the library fills to the line its fill formatter gives and takes the set's
            // own fill alpha.
            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path(line);
                fill.lineTo(last[0], mViewPortHandler.contentBottom());
                fill.lineTo(first[0], mViewPortHandler.contentBottom());
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(85);
                c.drawPath(fill, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(line, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < n; j++) {
                float[] pt = pixelFor(set, set.getEntryForIndex(j));
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(pt[0], pt[1], dp(set.getCircleRadius()), mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() > 0
                        && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pt[0], pt[1], dp(set.getCircleHoleRadius()), mRenderPaint);
                }
            }
        }
    }

    protected void drawBars(Canvas c, List<BarDataSet> sets) {
        int count = sets.size();
        if (count == 0) {
            return;
        }
        // Bars of all sets share one fixed group 0.7 of a slot wide, split evenly between the
        // sets, whereas the library sizes bars from each set's bar space and the data's group
        // space.
        float groupWidth = 0.7f;
        float barWidth = groupWidth / count;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < count; s++) {
            BarDataSet set = sets.get(s);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float left = e.getXIndex() - groupWidth / 2 + s * barWidth;
                float[] pts = new float[]{left, e.getVal(), left + barWidth, 0f};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                float bottom = Math.min(pts[3], mViewPortHandler.contentBottom());
                mRenderPaint.setColor(set.getColor(j));
                c.drawRect(pts[0], Math.min(pts[1], bottom), pts[2], Math.max(pts[1], bottom), mRenderPaint);
            }
        }
    }

    private void drawValues(Canvas c) {
        if (!mData.isDrawValuesEnabled()) {
            return;
        }
        // Sets without a formatter always get one decimal place here, while the library's default
        // formatter picks the number of decimals from the data's range.
        DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (!isDrawValuesEnabled(set)) {
                continue;
            }
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTypeface(set.getValueTypeface());
            ValueFormatter f = set.getValueFormatter();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] pt = pixelFor(set, e);
                if (pt[0] < mViewPortHandler.contentLeft() || pt[0] > mViewPortHandler.contentRight()) {
                    continue;
                }
                String text = f != null ? f.getFormattedValue(e.getVal(), e, i, mViewPortHandler) : defaultFormat.format(e.getVal());
                c.drawText(text, pt[0], pt[1] - dp(8f), mValuePaint);
            }
        }
    }

    /** Whether values of this set are written; a combined chart asks the set's own data. */
    protected boolean isDrawValuesEnabled(IDataSet<? extends Entry> set) {
        return true;
    }

    private float legendHeight() {
        Paint p = new Paint();
        p.setTextSize(mLegend.getTextSize());
        return p.getFontSpacing() + mLegend.getYOffset();
    }

    private void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(mLegend.getTextSize());
        p.setTypeface(mLegend.getTypeface());
        float form = dp(8f);
        float x = mViewPortHandler.contentLeft();
        // The legend is always one row at the bottom, starting at the content's left edge, whereas
        // the library places it by its position setting and can wrap it over several lines.
        float baseline = getHeight() - getPaddingBottom() - mLegend.getYOffset() - p.descent();
        int size = mLegend.isLegendCustom() ? mLegend.getCustomLabels().length : mData.getDataSetCount();
        for (int i = 0; i < size; i++) {
            String label = mLegend.isLegendCustom() ? mLegend.getCustomLabels()[i] : mData.getDataSets().get(i).getLabel();
            int color = mLegend.isLegendCustom() ? mLegend.getCustomColors()[i] : mData.getDataSets().get(i).getColor();
            if (label == null || label.isEmpty()) {
                continue;
            }
            p.setColor(color);
            c.drawRect(x, baseline - form, x + form, baseline, p);
            x += form + dp(4f);
            p.setColor(mLegend.getTextColor());
            c.drawText(label, x, baseline, p);
            x += p.measureText(label) + dp(12f);
        }
    }

    private void drawDescription(Canvas c) {
        if (mDescription.isEmpty()) {
            return;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dp(8f));
        p.setTextAlign(Paint.Align.RIGHT);
        c.drawText(mDescription, getWidth() - getPaddingRight() - dp(10f), getHeight() - getPaddingBottom() - dp(10f), p);
    }

    private Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        return mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
    }

    private void drawHighlightLines(Canvas c) {
        if (mIndicesToHighlight == null) {
            return;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.rgb(255, 187, 115));
        p.setStrokeWidth(dp(1f));
        for (Highlight h : mIndicesToHighlight) {
            Entry e = entryFor(h);
            if (e == null) {
                continue;
            }
            float[] pt = pixelFor(mData.getDataSets().get(h.getDataSetIndex()), e);
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), p);
        }
    }

    private void drawMarkers(Canvas c) {
        if (mMarkerView == null || mIndicesToHighlight == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = entryFor(h);
            if (e == null) {
                continue;
            }
            float[] pt = pixelFor(mData.getDataSets().get(h.getDataSetIndex()), e);
            mMarkerView.refreshContent(e, h);
            mMarkerView.draw(c, pt[0], pt[1]);
        }
    }

    // ---- touch: a tap selects the value nearest to it ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Any finger lift selects, even at the end of a move, whereas the library highlights only
        // on a single tap and pans or zooms on drags.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectAt(float x, float y) {
        Highlight found = null;
        Entry foundEntry = null;
        if (mData.isHighlightEnabled()) {
            float[] v = new float[]{x, y};
            mLeftAxisTransformer.pixelsToValue(v);
            int xIndex = Math.round(v[0]);
            float best = Float.MAX_VALUE;
            List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                if (!isHighlightEnabled(sets.get(i))) {
                    continue;
                }
                Entry e = sets.get(i).getEntryForXIndex(xIndex);
                if (e == null) {
                    continue;
                }
                float distance = Math.abs(pixelFor(sets.get(i), e)[1] - y);
                if (distance < best) {
                    best = distance;
                    found = new Highlight(xIndex, i);
                    foundEntry = e;
                }
            }
        }
        Highlight current = mIndicesToHighlight == null ? null : mIndicesToHighlight[0];
        if (found == null || (current != null && current.getXIndex() == found.getXIndex()
                && current.getDataSetIndex() == found.getDataSetIndex())) {
            highlightValues(null);
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            highlightValues(new Highlight[]{found});
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(foundEntry, found.getDataSetIndex(), found);
            }
        }
    }

    /** Whether values of this set can be selected; a combined chart asks the set's own data. */
    protected boolean isHighlightEnabled(IDataSet<? extends Entry> set) {
        return true;
    }
}
