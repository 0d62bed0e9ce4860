/*
 * Binds the tabs of an exam analysis screen. Each TabItem supplies its own layout id, and
 * onBindData picks the filling logic by matching the holder's view type against those layout ids.
 * The answer and knowledge layouts each get a styled line chart with two random-value series plus
 * the legend icons from setDraw. The overall layout gets a sortable SmartTable of generated
 * student rows. Tapping a point on the answer chart opens a detail view through ExamAnalyzeUtils
 * with the activity passed to the constructor.
 */
package com.melrolix.classroom.std.view.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.BaseAdapter;
import com.melrolix.classroom.std.view.base.BaseHolder;
import com.melrolix.classroom.std.view.exam.ExamAnalyzeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends BaseAdapter<TabItem> {

    private OEdSvcAwareBaseActivity context;

    public ContentAdapter(OEdSvcAwareBaseActivity Context) {
        context = Context;
    }

    @Override
    public int getItemLayoutId(int position, TabItem item) {
        // The switch in onBindData compares holder.getItemViewType() with layout ids, so the view
        // type is expected to equal this layout id.
        return item.layoutId;
    }

    @Override
    public void onBindData(@NonNull BaseHolder holder, @NonNull TabItem tabItem, int position) {
        switch (holder.getItemViewType()) {
            case R.layout.item_exam_analyze_1:
                setDraw(holder);
                LineChart answerChart = (LineChart) holder.getView(R.id.lc_answer_chart);
                // A count of 3 matches the three fixed section labels built in the non-knowledge
                // branch of setKnowledgeChartData. An xMinValue of -0.2 leaves a small gap before
                // the first point.
                setKnowledgeChartData(answerChart, 3, -0.2f, false);
                break;
            case R.layout.item_exam_analyze_3:
                setDraw(holder);
                LineChart knowledgeChart = (LineChart) holder.getView(R.id.lc_knowledge_chart);
                // A count of 7 yields six numbered "知识点" labels plus a final "未标知识点" label.
                // Passing true also disables touch and skips the click listener.
                setKnowledgeChartData(knowledgeChart, 7, -0.5f, true);
                break;
            case R.layout.item_exam_analyze_4:
                // This is an unchecked cast: the view with id st_overall_table must be a
                // SmartTable for the StudentInfo rows built in setSmartTableData.
                SmartTable<StudentInfo> table = (SmartTable<StudentInfo>) holder.getView(R.id.st_overall_table);
                setSmartTableData(table);
                break;
            default:
                break;
        }
    }

    /**
     * 设置折线图的样式和数据
     */
    private void setKnowledgeChartData(LineChart chart, int count, float xMinValue, boolean isKnowledge) {
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setTouchEnabled(true);
        chart.setPinchZoom(false);
        chart.setDescription("");//把数据注释去掉△
        chart.setXAxisRenderer(new XAxisRendererArrow(chart));
        chart.setRendererLeftYAxis(new YAxisRendererArrow(chart));
        // Only the answer chart reacts to taps. The knowledge chart turns touch back off in the
        // else branch, which overrides the setTouchEnabled(true) call above.
        if (!isKnowledge) {
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, int i, Highlight highlight) {
                    // The highlight is cleared at once so the tapped point does not stay marked,
                    // and the chart is refreshed before the detail view opens. Every tap therefore
                    // opens the detail view, whichever point is tapped.
                    chart.highlightValues(null);
                    chart.notifyDataSetChanged();
                    ExamAnalyzeUtils.showExamGraphDetailsView(context);

                }

                @Override
                public void onNothingSelected() {

                }
            });
        }else {
            chart.setTouchEnabled(false);
        }

        YAxisValueFormatter yAxisValueFormatter = new ExamGraphYAxisValueFormatter();

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(6f);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.grey_chat_line));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(15f);
        // The caller chooses the left padding: -0.2 for the answer chart and -0.5 for the
        // knowledge chart.
        xAxis.setAxisMinValue(xMinValue);


        final YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.grey_chat_line));
        leftAxis.setAxisLineWidth(6f);
        leftAxis.setAxisMinValue(0);
        leftAxis.setSpaceBottom(20f);
        leftAxis.setXOffset(10);
        leftAxis.setLabelCount(6, false);
        leftAxis.setTextColor(Color.parseColor("#9C9DA1"));
        leftAxis.setTextSize(18f);
        leftAxis.setGranularity(20);//设置成等差数列
        leftAxis.setValueFormatter(yAxisValueFormatter);//自定义格式
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setSpaceTop(30f);

        // Each of the two sets gets one entry per x index, so their lengths equal count and match
        // the xData length.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Multiplying two random numbers in [0, 1) skews the result toward 0. This puts val1
            // in [80, 82) and val2 in [75, 80), so the first series always lies above the second.
            double val1 = (Math.random() * Math.random()) * 2 + 80;
            double val2 = (Math.random() * Math.random()) * 5 + 75;

            values1.add(new Entry((float) val1, i));
            values2.add(new Entry((float) val2, i));
        }

        LineDataSet set1 = new LineDataSet(values1, "张三");
        set1.setLineWidth(5f);
        set1.setCircleRadius(13f);
        set1.setCircleColor(Color.parseColor("#00BCF0"));
        set1.setCircleHoleRadius(0);
        set1.setColor(Color.parseColor("#77DAF7"));
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#7DDBF7"));

        LineDataSet set2 = new LineDataSet(values2, "李四");
        set2.setLineWidth(5f);
        set2.setCircleRadius(13f);
        set2.setCircleColor(Color.parseColor("#F7B955"));
        set2.setCircleHoleRadius(0);
        set2.setColor(Color.parseColor("#DE9A59"));
        set2.setDrawFilled(true);
        set2.setFillColor(Color.parseColor("#FFDEAD"));

        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        // Both sets use the default left axis; the right axis is hidden.
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight().setSpaceBottom(0);

        Legend legend = chart.getLegend();

        // Color 0 is fully transparent in ARGB, and the single label is empty, so the one custom
        // legend entry draws nothing visible.
        legend.setCustom(new int[]{0}, new String[]{""}); // 这个是为了不把legend显示。

        if (isKnowledge){
            // The loop fills indices 0 to count-2 with numbered labels, and the last slot is set
            // separately. For count = 7 this gives indices 0 to 5 as "知识点1" to "知识点6" and index 6
            // as "未标知识点". count must be at least 1.
            String[] xData = new String[count];
            for (int i = 0; i < (count-1); i++) {
                xData[i] = "知识点"+(i + 1);
            }
            xData[count-1] = "未标知识点";

            LineData data = new LineData(xData, dataSets);
            data.setDrawValues(false);

            // set data
            chart.setData(data);
            chart.invalidate();
        }else {
            // Indices 0, 1 and 2 are written unconditionally. A count below 3 throws
            // ArrayIndexOutOfBoundsException, and any count above 3 leaves the later labels null.
            String[] xData = new String[count];
            xData[0] = "一、选择题";
            xData[1] = "二、填空题";
            xData[2] = "三、问答题";
            LineData data = new LineData(xData, dataSets);
            data.setDrawValues(false);

            // set data
            chart.setData(data);
            chart.invalidate();
        }

    }

    // 设置图例文字左右的图标。
    private void setDraw(BaseHolder holder) {
        // Both chart layouts (item_exam_analyze_1 and _3) must contain tv_student_name,
        // tv_average_score and tv_overtake, because each of these views is used without a null
        // check.
        TextView tvStudentName = (TextView) holder.getView(R.id.tv_student_name);
        Drawable studentDot = context.getResources().getDrawable(R.drawable.exam_graph_dot_yellow);

        setDrawLeft(tvStudentName, studentDot);

        TextView tvAverageScore = (TextView) holder.getView(R.id.tv_average_score);
        Drawable acerageDot = context.getResources().getDrawable(R.drawable.exam_graph_dot_blue);

        setDrawLeft(tvAverageScore, acerageDot);

        TextView tvOvertake = (TextView) holder.getView(R.id.tv_overtake);
        Drawable overtakeChild = context.getResources().getDrawable(R.drawable.exam_graph_child_overtake);
        Drawable overtakeQuestion = context.getResources().getDrawable(R.drawable.exam_graph_question);

        // Explicit bounds are required because setCompoundDrawables uses the drawable's bounds,
        // not its intrinsic size.
        overtakeChild.setBounds(0, 0, 42, 55);
        overtakeQuestion.setBounds(0, 0, 40, 40);
        tvOvertake.setCompoundDrawables(overtakeChild, null, overtakeQuestion, null);


    }

    // 在文字左侧显示图标。
    private void setDrawLeft(TextView tv, Drawable drawable) {
        // The 65x40 px bounds give both dot icons the same size; without bounds they would not be
        // drawn.
        drawable.setBounds(0, 0, 65, 40);
        tv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Same percent formatting as on the chart axes: values are rounded to whole numbers, grouped,
     * and followed by " %", so 60f shows as "60 %".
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

    private void setSmartTableData(SmartTable<StudentInfo> table) {
        table.setZoom(false);
        table.getConfig().setShowTableTitle(false);//表格顶部标题是否显示,
        table.getConfig().setShowXSequence(false);//表格横向坐标是否显示
        table.getConfig().setShowYSequence(false);//表格纵向坐标是否显示

        // The content grid and the column-title grid use the same color, so title cells and body
        // cells share one line style.
        table.getConfig().setContentGridStyle(new LineStyle(8, Color.parseColor("#CCC1AE"))); // 中间表格线

        table.getConfig().setColumnTitleGridStyle(new LineStyle(8, Color.parseColor("#CCC1AE")));
        table.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(Color.WHITE));
        table.getConfig().setColumnTitleVerticalPadding(35);

        List<Column> columns = new ArrayList<>();

        // The second Column argument names the StudentInfo field whose value the column displays.
        // Only this column's draw format receives a context.
        Column<String> nameColumn = new Column<String>("姓名\n", "name");
        MyTextDrawFormat<String> myText = new MyTextDrawFormat<String>(Color.parseColor("#EAF9FE"));
        myText.setContext(context);
        nameColumn.setDrawFormat(myText);
        nameColumn.setMinWidth(150);
        nameColumn.setMinHeight(80);
        Column<Integer> rankColumn = new Column<>("班级名次", "rank");
        rankColumn.setDrawFormat(new MyTextDrawFormat<Integer>(Color.parseColor("#F2D2D1")));
        Column<String> timeColumn = new Column<>("用时", "time");
        timeColumn.setDrawFormat(new MyTextDrawFormat<String>(Color.parseColor("#D5E9BD")));
        Column<Integer> allScoreColumn = new Column<>("总成绩", "allScore");
        allScoreColumn.setDrawFormat(new MyTextDrawFormat<Integer>(Color.parseColor("#F6EDD0")));
        Column<String> correctRateColumn = new Column<>("正确率", "correctRate");
        correctRateColumn.setDrawFormat(new MyTextDrawFormat<String>(Color.parseColor("#BDECFB")));

        columns.add(nameColumn);
        columns.add(rankColumn);
        columns.add(timeColumn);
        columns.add(allScoreColumn);
        columns.add(correctRateColumn);

        // Adds 20 topic columns titled "题目0" to "题目19". All of them read the same "score" field,
        // so every topic cell in a row shows the same value.
        for (int i = 0; i < 20; i++) {
            Column<Integer> topicColumn = new Column<>("题目" + i, "score");
            topicColumn.setDrawFormat(new MyTextDrawFormat<Integer>(Color.parseColor("#F0FBFE")));
            columns.add(topicColumn);
        }

        List<StudentInfo> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // For i = 5 the arguments are "学生5", 5, "5:10", 15 and "2%". The last value uses
            // integer division, so i = 4 and i = 5 both give "2%".
            StudentInfo studentInfo = new StudentInfo("学生" + i, i, i + ":" + (i * 2), i * 3, (i / 2) + "%");
            data.add(studentInfo);
        }

        // The table title string is empty; setShowTableTitle(false) above already hides the title
        // row.
        final TableData<StudentInfo> tableData = new TableData<>("", data, columns);
        tableData.setTitleDrawFormat(new TitleImageDrawFormat(40, 40, 2, 0) {
            @Override
            protected Context getContext() {
                return ContentAdapter.this.context;
            }

            @Override
            protected int getResourceID(Column column) {
                // Returns 0 for every column except the current sort column, and never for a
                // parent column. The sort column gets sort_up when it is sorted in reverse,
                // otherwise sort_down.
                int resId = 0;
                if (!column.isParent() && tableData.getSortColumn() == column) {
                    setDirection(2);
                    resId = column.isReverseSort() ? R.drawable.sort_up : R.drawable.sort_down;
                }
                return resId;
            }
        });
        // Each click on a column header sorts by that column and passes the negation of its
        // current reverse flag, so repeated clicks flip the order. getResourceID above picks the
        // arrow icon to match.
        table.setOnColumnClickListener(info -> {
            table.setSortColumn(info.column, !info.column.isReverseSort());
        });
        // The table data is assigned only after all config, columns and the title format are set
        // up.
        table.setTableData(tableData);

    }

}
