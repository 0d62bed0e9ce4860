/*
 * Draws a line chart of the student's time per question in a test-statistics screen, where each
 * point is coloured by whether the answer was correct, hesitant or wrong. onCreateView inflates
 * the layout and wires three header rows: two ask the host OEdObjectiveTestStatGraphActivity to
 * switch fragments, and the third shows a not-supported warning. It starts the host's loading
 * indicator, fills the chart through buildChartBody and then posts finishLoading. Times go from
 * milliseconds to fractional minutes for plotting, and the two formatter classes turn minutes back
 * into minute and second text for point labels and Y-axis ticks. The marker view looks up the
 * touched point's line by X index to show the student's time next to the average time, which
 * appears only there and not as a plotted line.
 */
package com.melrolix.classroom.std.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestStatGraphActivity;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.FontUtils;
import com.melrolix.commons.utils.QuestionLabelUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestSessionStatByTimeDTO;

import java.util.ArrayList;
import java.util.List;

public class TestStatTimeFragment extends Fragment {
    /**
     * Source of the per-question lines; when it is null, as after the no-arg constructor,
     * buildChartBody returns early and the chart shows its no-data text.
     */
    private TestSessionStatByTimeDTO viewModel;
    private LinearLayout layoutDatishijian;
    private LinearLayout layoutChengjipaiming;
    private LinearLayout layoutZhengquelv;
    private LineChart lineChart;
    /**
     * When non-null, it supplies the X-axis labels, one per question; when null, the labels are
     * derived from the lines' group ids.
     */
    List<QuestionDTO> quesList;

    /**
     * Leaves viewModel and quesList null, so a fragment built this way shows an empty chart.
     */
    public TestStatTimeFragment() {
    }

    @SuppressLint("ValidFragment")
    public TestStatTimeFragment(TestSessionStatByTimeDTO viewModel, List<QuestionDTO> quesList) {
        this.viewModel = viewModel;
        this.quesList = quesList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_oed_std_test_stat_graph_time, container, false);
        this.layoutDatishijian = (LinearLayout) view.findViewById(R.id.layoutDatishijian);
        this.layoutChengjipaiming = (LinearLayout) view.findViewById(R.id.layoutChengjipaiming);
        this.layoutZhengquelv = (LinearLayout) view.findViewById(R.id.layoutZhengquelv);

        this.layoutDatishijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast is guarded so that under any other host the click does nothing instead
                // of throwing ClassCastException.
                if (TestStatTimeFragment.this.getActivity() instanceof OEdObjectiveTestStatGraphActivity) {
                    ((OEdObjectiveTestStatGraphActivity) TestStatTimeFragment.this.getActivity()).switchToFragTime();
                }
            }
        });

        this.layoutChengjipaiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TestStatTimeFragment.this.getActivity() instanceof OEdObjectiveTestStatGraphActivity) {
                    ((OEdObjectiveTestStatGraphActivity) TestStatTimeFragment.this.getActivity()).switchToFragRank();
                }
            }
        });

        this.layoutZhengquelv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row never switches fragments; every tap only shows the not-supported
                // warning.
                OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getResources().getString(R.string.oed_std_general_not_supported));
            }
        });

        // Loading starts before the chart is built; the matching finishLoading is posted below, so
        // both happen only under an OEdPostLoginActivity host.
        if (this.getActivity() instanceof OEdPostLoginActivity) {
            ((OEdPostLoginActivity) this.getActivity()).startLoading();
        }

        this.lineChart = (LineChart) view.findViewById(R.id.statChart);
        this.lineChart.setNoDataText(getString(R.string.no_chart_data));
        buildChartBody(inflater);

        // The posted runnable runs on a later pass of the UI message queue, after onCreateView has
        // returned with the chart data already set, so the indicator hides only once building is
        // done.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TestStatTimeFragment.this.getActivity() instanceof OEdPostLoginActivity) {
                    ((OEdPostLoginActivity) TestStatTimeFragment.this.getActivity()).finishLoading();
                }
            }
        });
        return view;
    }

    /**
     * Null becomes 0; otherwise milliseconds are divided in float, for example 90000 ms gives 1.5
     * minutes and 45000 ms gives 0.75.
     */
    private static float timeToMinutes(Long time) {
        return time == null ? 0f : (float) (1.0f * time / 1000 / 60);
    }

    private void buildChartBody(LayoutInflater inflater) {
        // getLines() must be non-null here; an empty list leaves the chart without data.
        if (this.viewModel == null || this.viewModel.getLines().isEmpty()) {
            return;
        }

        long maxTime = 10000;   // 默认最长是10秒
        ArrayList<Entry> yValsMy = new ArrayList<>();
        ArrayList<Entry> yValsAvg = new ArrayList<>();
        Resources res = getResources();
        final int colorCorrect = res.getColor(R.color.graph_circle_correct);
        final int colorWrong = res.getColor(R.color.graph_circle_wrong);
        final int colorHestiate = res.getColor(R.color.graph_circle_hestiate);
        final int colorLegend = res.getColor(R.color.graph_legend);
        int maxXValue = 0;

        for (TestSessionStatByTimeDTO.LineDTO line : viewModel.getLines()) {
            if (line.getMyTimeInMilli() != null) {
                maxTime = Math.max(line.getMyTimeInMilli(), maxTime);
            }

            // A null average is treated as 0 ms, so it shows as zero seconds, just as a null own
            // time does through timeToMinutes.
            long avgTimeInMilli = line.getAvgTimeInMilli() == null ? 0 : line.getAvgTimeInMilli();

            if (line.getAvgTimeInMilli() != null) {
                maxTime = Math.max(avgTimeInMilli, maxTime);
            }

            // Sequences are 1-based while chart X indexes are 0-based, so sequence 1 is plotted at
            // index 0.
            int x = line.getSequence() - 1;
            yValsMy.add(new Entry(timeToMinutes(line.getMyTimeInMilli()), x));
            yValsAvg.add(new Entry(timeToMinutes(avgTimeInMilli), x));
            // The highest sequence seen sets how many circle colours are created below.
            maxXValue = Math.max(maxXValue, line.getSequence());
        }

        // One colour per X index, defaulting to the wrong colour; a sequence below 1 or above
        // maxXValue would make the set calls below throw.
        ArrayList<Integer> myCircleColors = new ArrayList<>(maxXValue);
        for (int i = 0; i < maxXValue; i++) {
            myCircleColors.add(colorWrong);
        }

        for (TestSessionStatByTimeDTO.LineDTO line : viewModel.getLines()) {
            int x = line.getSequence() - 1;

            // Null or false correctness keeps the default wrong colour.
            if (line.isCorrect() == null || !line.isCorrect()) {
                continue;
            }

            // Among correct answers, hesitant ones get their own colour; the rest get the correct
            // colour.
            if (!line.getIsHesitate()) {
                myCircleColors.set(x, colorCorrect);
            } else {
                myCircleColors.set(x, colorHestiate);
            }
        }

        YAxis yAxisRight = lineChart.getAxisRight();
        // Only the left axis is shown, so all tick labels come from YTimeFormater.
        yAxisRight.setEnabled(false); // 禁用右边的Y轴

        TimeValueFormater timeFormater = new TimeValueFormater(res);
        YTimeFormater yTimeFormater = new YTimeFormater(res);

        // X轴样式
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(colorLegend);
        xAxis.setAxisLineColor(colorLegend);
        xAxis.setTypeface(FontUtils.getW5Font(getActivity()));
        // Keeps the first and last question labels from being cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(5, 5, 0f);

        // Y轴样式
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setValueFormatter(yTimeFormater);
        yAxis.setTextColor(colorLegend);
        yAxis.setTypeface(FontUtils.getW5Font(getActivity()));
        yAxis.setAxisLineColor(colorLegend);
        yAxis.setDrawGridLines(true);
        yAxis.enableGridDashedLine(5, 5, 0f);
        // 最小值从0开始
        yAxis.setAxisMinValue(0f);

        // 我的数据线样式，每个点大小可以控制
        List<ILineDataSet> dataSets = new ArrayList<>();
        // Only this series is added to dataSets, so the chart draws a single line of the student's
        // own times.
        LineDataSet setMy = new LineDataSet(yValsMy, res.getString(R.string.oed_std_test_stat_frag_datitongji_category_mine));
        setMy.setValueFormatter(timeFormater);
        setMy.setValueTextSize(10);
        setMy.setColor(res.getColor(R.color.graph_line_color_mine));
        // Colours are indexed by sequence minus 1, so they match the entries only when the lines
        // are listed in sequence order starting from 1.
        setMy.setCircleColors(myCircleColors);
        setMy.setCircleSize(5);
        setMy.setDrawCircleHole(false);
        setMy.setValueTextColor(colorLegend);
        setMy.setValueTypeface(FontUtils.getW5Font(getActivity()));
        dataSets.add(setMy);

        // 横坐标
        List<String> xVals = new ArrayList<>();
        // baseIndex, childIndex and previousGroupId carry numbering state across lines in the
        // group-id labelling branch.
        int baseIndex = 0;
        int childIndex = 1;
        long previousGroupId = -1;
        String template = res.getString(R.string.oed_std_test_stat_frag_datitongji_y_label);

        // 使用quesList显示横坐标
        if (quesList != null) {
            // Each question gets the template filled with its label from QuestionLabelUtils, so
            // the label count follows quesList, not the number of lines.
            for (int i = 0; i < quesList.size(); i++) {
                String label = QuestionLabelUtils.getQuesLabel(quesList.get(i));
                xVals.add(String.format(template, label));
            }
        } else {
            for (TestSessionStatByTimeDTO.LineDTO line : viewModel.getLines()) {
                Long currentGroupId = line.getGroupId();

                // Ungrouped lines take the next whole number; for groups null, 7, 7, null the
                // labels come out as 1, 2.1, 2.2, 3. Resetting previousGroupId makes a group seen
                // again after an ungrouped line start a new number.
                if (currentGroupId == null || currentGroupId <= 0) {
                    baseIndex = baseIndex + 1;
                    previousGroupId = -1;
                    childIndex = -1;
                    xVals.add(String.format(template, baseIndex + ""));
                } else {
                    // The Long is unboxed for this comparison, so equal group ids match by value.
                    if (currentGroupId != previousGroupId) {
                        baseIndex = baseIndex + 1;
                        childIndex = 1;
                    } else {
                        childIndex++;
                    }

                    previousGroupId = currentGroupId;
                    xVals.add(String.format(template, baseIndex + "." + childIndex));
                }
            }
        }

        // The X labels are passed apart from the entries, and entries are placed by their X index
        // into this label list.
        LineData data = new LineData(xVals, dataSets);
        lineChart.setDrawGridBackground(false);
        lineChart.setData(data);
        // 图形注释说明
        lineChart.setDescription("");
        // The marker gets the same lines list as the chart, so an entry's X index selects its line
        // when the lines are in sequence order.
        lineChart.setMarkerView(new TimeStatMarkerView(getActivity(), R.layout.makerview_time_stat_graph, timeFormater, viewModel.getLines()));

        Legend legend = lineChart.getLegend();
        legend.setTextColor(colorLegend);
        legend.setTypeface(FontUtils.getW5Font(getActivity()));
    }

    /**
     * Turns a minute value into text: below 1 it shows seconds only, so 0.5 gives 30 seconds;
     * otherwise 2.25 gives 2 minutes 15 seconds and 3.0 gives 3 minutes. Seconds are truncated,
     * not rounded.
     */
    public class TimeValueFormater implements ValueFormatter {
        private Resources resources;

        TimeValueFormater(Resources res) {
            this.resources = res;
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            if (v < 1) {
                return String.format(resources.getString(R.string.num_seconds), (int) (60 * v));
            } else {
                int minutes = (int) Math.floor(v);
                int seconds = (int) (60 * (v - minutes));

                if (seconds == 0) {
                    return String.format(resources.getString(R.string.num_minutes), minutes);
                } else {
                    return String.format(resources.getString(R.string.num_minutes_and_seconds), minutes, seconds);
                }
            }
        }
    }

    /**
     * Uses the same minute-to-text rules as TimeValueFormater, applied to Y-axis tick values.
     */
    public class YTimeFormater implements YAxisValueFormatter {
        private Resources resources;

        YTimeFormater(Resources res) {
            this.resources = res;
        }

        @Override
        public String getFormattedValue(float v, YAxis yAxis) {
            if (v < 1) {
                return String.format(resources.getString(R.string.num_seconds), (int) (60 * v));
            } else {
                int minutes = (int) Math.floor(v);
                int seconds = (int) (60 * (v - minutes));

                if (seconds == 0) {
                    return String.format(resources.getString(R.string.num_minutes), minutes);
                } else {
                    return String.format(resources.getString(R.string.num_minutes_and_seconds), minutes, seconds);
                }
            }
        }
    }

    public class TimeStatMarkerView extends MarkerView {
        private TextView tvMyTime;
        private TextView tvAvgTime;
        private ValueFormatter formater;
        private List<TestSessionStatByTimeDTO.LineDTO> lines;
        /**
         * Set in refreshContent and read in getXOffset, so the offset follows the point that was
         * last refreshed.
         */
        private boolean isLast = false;

        public TimeStatMarkerView(Context context, int layoutResource, ValueFormatter fmt, List<TestSessionStatByTimeDTO.LineDTO> lines) {
            super(context, layoutResource);
            tvMyTime = (TextView) findViewById(R.id.tvMyTime);
            tvAvgTime = (TextView) findViewById(R.id.tvAvgTime);
            this.formater = fmt;
            this.lines = lines;
        }

        // callbacks every time the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry entry, Highlight highlight) {
            // An out-of-range X index returns early and leaves the previous text showing.
            if (lines == null || entry.getXIndex() >= lines.size()) {
                return;
            }

            // Marks the final line so getXOffset can keep the marker inside the chart.
            isLast = entry.getXIndex() == lines.size() - 1;
            float myTime = timeToMinutes(lines.get(entry.getXIndex()).getMyTimeInMilli());
            float avgTime = timeToMinutes(lines.get(entry.getXIndex()).getAvgTimeInMilli());

            // The formatter ignores its entry, index and viewport arguments, so passing 0 and null
            // is enough here.
            tvMyTime.setText(String.format(getContext().getString(R.string.my_time_used),
                    formater.getFormattedValue(myTime, entry, 0, null)));
            tvAvgTime.setText(String.format(getContext().getString(R.string.avg_time_used),
                    formater.getFormattedValue(avgTime, entry, 0, null)));
        }

        @Override
        public int getXOffset(float v) {
            // For the last point the marker's right edge sits on the point; for the others the
            // marker is centred horizontally on it.
            return isLast ? -getWidth() : -(getWidth() / 2);
        }

        @Override
        public int getYOffset(float v) {
            // Shifting up by the full height puts the marker directly above the touched point.
            return -getHeight();
        }
    }
}
