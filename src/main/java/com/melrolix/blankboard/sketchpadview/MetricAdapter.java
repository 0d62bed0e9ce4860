/*
 * Supplies a grid of text cells, one per string in the array passed to the constructor. Each
 * string is shown in the metric_tv TextView of a reused or newly inflated metric_item layout. The
 * constructor's array replaces the initial one, so getCount equals the length of the array the
 * caller passes.
 */
package com.melrolix.blankboard.sketchpadview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrolix.blankboard.R;

/**
 * @Description:几何图形的适配器
 */
public class MetricAdapter extends BaseAdapter {
    private Context mContext;
    private String[] metrics = new String[]{"直角三角形","圆形","正方形","梯形","四边形","椭圆"};
    private LayoutInflater m_inflater;

    public MetricAdapter(Context context, String[] metrics) {
        this.mContext = context;
        this.metrics = metrics;
        m_inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return metrics.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = m_inflater.inflate(R.layout.metric_item, null);
        }
        TextView textView = (TextView) v.findViewById(R.id.metric_tv);
        // The position indexes the array directly; GridView only asks for positions below
        // getCount.
        textView.setText(metrics[position]);
        return v;
    }
}
