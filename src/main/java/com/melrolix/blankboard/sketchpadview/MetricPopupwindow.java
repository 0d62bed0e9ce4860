/*
 * Shows the shape names in a grid. Tapping one stores its grid position in the static
 * SketchPadMetric.metricType and closes the popup. Because the stored value is the index, the
 * meaning of each metricType value follows the order of the metrics array.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;
import com.melrolix.blankboard.sketchpadview.sketchpadtools.SketchPadMetric;

/**
 * 几何图形弹出视图
 */

public class MetricPopupwindow extends BasePopupWindow {
    private Context mContext;
    private BlankBoardFragment mParent;
    /**
     * Order matters: a cell's index in this array becomes SketchPadMetric.metricType. For example,
     * tapping the third cell stores 2.
     */
    private String[] metrics = new String[]{"直线","三角形","圆形","正方形","梯形","四边形"};
    private GridView m_gridview;
    private View m_view;
    public MetricPopupwindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        m_view = inflater.inflate(R.layout.metric_popupwindow, null);
        this.setContentView(m_view);
        this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp420));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setFocusable(true);
        super.setBackgroundDrawable(new ColorDrawable());
        super.setOutsideTouchable(true);
        // mContext must be assigned before initViews, which builds the adapter from it.
        mContext = context;
        initViews();
        setListeners();
    }

    /**
     * 初始化
     */
    private void initViews() {
        m_gridview = (GridView) m_view.findViewById(R.id.gridview);
        MetricAdapter m_adapter = new MetricAdapter(mContext, metrics);
        m_gridview.setAdapter(m_adapter);
    }

    /**
     * GridView的选项监听器
     */
    private void setListeners() {
        m_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is recorded only when a parent has been set, but the popup closes
                // either way.
                if (mParent != null) {
                    SketchPadMetric.metricType = position;
                }
                MetricPopupwindow.this.dismiss();
            }
        });
    }

    public void setParent(BlankBoardFragment fragment) {
        mParent = fragment;
    }
}
