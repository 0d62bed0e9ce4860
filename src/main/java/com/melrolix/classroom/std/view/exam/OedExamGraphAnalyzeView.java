/*
 * Builds a self-contained exam analysis panel: each constructor inflates the view_oed_exam_analyze
 * layout into this FrameLayout through data binding, then styles the legend text views and fills a
 * combined bar-and-line chart. The chart has itemcount x slots, and both series are filled with
 * fresh random values every time the view is constructed, so no outside data is read. The close
 * action set through setOnCloseViewAction is only stored here, and destroy drops the reference.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewOedExamAnalyzeBinding;
import com.melrolix.classroom.std.view.exam.adapter.XAxisRendererArrow;
import com.melrolix.classroom.std.view.exam.adapter.YAxisRendererArrow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class OedExamGraphAnalyzeView extends FrameLayout {
    private Context context;
    private ViewOedExamAnalyzeBinding binding;
    /**
     * Sets three things at once: the number of x-axis labels ("0" to "11"), the number of line
     * entries and the number of bar entries. Changing it keeps all three aligned.
     */
    private final int itemcount = 12;
    private Action0 onCloseView;

    public OedExamGraphAnalyzeView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OedExamGraphAnalyzeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OedExamGraphAnalyzeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setOnCloseViewAction(Action0 action) {
        onCloseView = action;
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this view. The
        // findViewById calls in initIcon depend on this, and initChart reads binding.chart, so
        // both must run after this inflate.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_oed_exam_analyze, this, true);
        initChart();
        initIcon();

    }

    private void initIcon() {
        // The two dots and the overtake icons placed here sit beside the chart's legend labels.
        TextView tvStudentName = (TextView) findViewById(R.id.tv_student_name);
        Drawable studentDot = context.getResources().getDrawable(R.drawable.exam_graph_dot_yellow);

        setDrawLeft(tvStudentName, studentDot);

        TextView tvAverageScore = (TextView) findViewById(R.id.tv_average_score);
        Drawable acerageDot = context.getResources().getDrawable(R.drawable.exam_graph_dot_blue);

        setDrawLeft(tvAverageScore, acerageDot);

        TextView tvOvertake = (TextView) findViewById(R.id.tv_overtake);
        Drawable overtakeChild = context.getResources().getDrawable(R.drawable.exam_graph_child_overtake);
        Drawable overtakeQuestion = context.getResources().getDrawable(R.drawable.exam_graph_question);

        // setCompoundDrawables uses each drawable's own bounds rather than its intrinsic size.
        // Without these setBounds calls the icons would have zero size and not appear. The child
        // icon is 42x55 px on the left and the question icon is 40x40 px on the right.
        overtakeChild.setBounds(0, 0, 42, 55);
        overtakeQuestion.setBounds(0, 0, 40, 40);
        tvOvertake.setCompoundDrawables(overtakeChild, null, overtakeQuestion, null);


    }

    private void setDrawLeft(TextView tv, Drawable drawable) {
        // Fixed 65x40 px bounds for the same reason: setCompoundDrawables draws nothing for a
        // drawable whose bounds were never set.
        drawable.setBounds(0, 0, 65, 40);
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    private void initChart() {
        CombinedChart mChart = binding.chart;
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setDescription("");//把数据注释去掉△
        // Both custom renderers replace the chart's default drawing of the bottom X axis and the
        // left Y axis.
        mChart.setXAxisRenderer(new XAxisRendererArrow(mChart));
        mChart.setRendererLeftYAxis(new YAxisRendererArrow(mChart));

        // 数据在最后面，柱状图在前面。
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // Only the left axis uses this formatter, so its tick labels read as percentages.
        YAxisValueFormatter yAxisValueFormatter = new ExamGraphYAxisValueFormatter();

        // 设置Y轴。
        YAxis rightAxis = mChart.getAxisRight();
        // Disabled because both data sets depend on the LEFT axis.
        rightAxis.setEnabled(false);
        final YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.grey_chat_line));

        leftAxis.setAxisLineWidth(6f);
        // Together with setAxisMaxValue(100f), this pins the Y range to 0..100 whatever the random
        // data holds.
        leftAxis.setAxisMinValue(0);
        leftAxis.setSpaceBottom(20f);
        leftAxis.setXOffset(10);
        leftAxis.setLabelCount(6, false);
        leftAxis.setTextColor(Color.parseColor("#9C9DA1"));
        leftAxis.setTextSize(18f);
        // With a step of 20 inside the fixed 0..100 range, the ticks fall at 0, 20, 40, 60, 80 and
        // 100, which matches the label count of 6 set above. Each tick is then shown as, for
        // example, "40 %".
        leftAxis.setGranularity(20);//设置成等差数列
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setSpaceTop(30f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(5f);
        xAxis.setDrawGridLines(false);

        leftAxis.setValueFormatter(yAxisValueFormatter);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.grey_chat_line));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(15f);
        // Starts the axis half a slot before index 0, so the bar centered on the first index is
        // not drawn across the Y axis.
        xAxis.setAxisMinValue(-0.5f);



        // x轴上字体显示。
        List<String> xVals = new ArrayList<>();
        // Labels are just the indices as strings: "0", "1" … "11".
        for (int i = 0; i < itemcount; i++) {
            xVals.add(i + "");
        }

        // 初始化数据。
        CombinedData data = new CombinedData(xVals);
        // CombinedData holds one LineData and one BarData. The draw order set above paints the
        // bars first, so the line and its circles stay on top.
        data.setData(generateLineData());
        data.setData(generateBarData());

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * 初始化线性图数据
     */
    private LineData generateLineData() {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < itemcount; index++) {
            // Entry takes the value first and the x index second. getRandom(65, 10) yields a value
            // in [10, 75).
            entries.add(new Entry((float) this.getRandom(65, 10), index));
        }

        LineDataSet set = new LineDataSet(entries, "Line DataSet");
        set.setLineWidth(4f);
        set.setCircleRadius(13f);
        set.setCircleColor(Color.parseColor("#00BCF0"));
        set.setCircleHoleRadius(0);
        set.setColor(Color.parseColor("#77DAF7"));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);
        d.setDrawValues(false);
        d.setHighlightEnabled(false);

        return d;
    }


    private BarData generateBarData() {
        // The BarDataSet cycles through this array by entry index, so neighbouring bars alternate
        // between the two colors.
        int[] MATERIAL_COLORS = new int[]{Color.parseColor("#DBF0CF"),
                Color.parseColor("#F9D8DA")
        };
        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < itemcount; index++) {
            // getRandom(15, 30) lies in [30, 45), so adding 50 gives bar heights in [80, 95).
            entries.add(new BarEntry(getRandom(15, 30) + 50, index));
        }

        BarDataSet set = new BarDataSet(entries, "Bar DataSet");
        set.setColors(MATERIAL_COLORS);
        set.setValueTextSize(10f);
        d.addDataSet(set);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.setDrawValues(false);
        d.setHighlightEnabled(false);
        return d;
    }
    /**
     * Math.random() is in [0, 1), so the result lies in [startsfrom, startsfrom + range). Note
     * that the range comes first in the parameter order; for example, getRandom(65, 10) gives a
     * value from 10 up to, but not including, 75.
     */
    private float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }

    /**
     * Clears the stored close action so this view no longer holds a reference to it.
     */
    public void destroy() {
        onCloseView = null;
    }

    /**
     * The pattern has no fraction digits, so values are rounded to whole numbers and grouped in
     * thousands by the default locale, then " %" is appended. For example, 40f becomes "40 %" and
     * 12345f becomes "12,345 %" under a comma-grouping locale.
     */
    class ExamGraphYAxisValueFormatter implements YAxisValueFormatter {
        private DecimalFormat mFormat;

        public ExamGraphYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            return mFormat.format(v) + " %";
        }
    }
}
