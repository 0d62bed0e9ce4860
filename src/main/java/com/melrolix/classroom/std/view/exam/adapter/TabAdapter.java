/*
 * Lists exam-analysis tabs and links each tab to a separate content list. Tapping an unselected
 * tab stores it in selected, calls ExamAnalyzeUtils.removeExamStartDetailView, rebinds every row
 * so only that tab shows as selected, and scrolls the content list to the same position.
 */
package com.melrolix.classroom.std.view.exam.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.BaseAdapter;
import com.melrolix.classroom.std.view.base.BaseHolder;
import com.melrolix.classroom.std.view.exam.ExamAnalyzeUtils;

public class TabAdapter extends BaseAdapter<TabItem> {
    /**
     * Compared by reference in onBindData, so it must be the same TabItem instance that the list
     * holds; when null, no tab shows as selected.
     */
    public TabItem selected;
    private OEdSvcAwareBaseActivity context;
    private LinearLayoutManager contentLayoutManager;


    public TabAdapter(OEdSvcAwareBaseActivity context, LinearLayoutManager linearLayoutManager) {
      this.context=context;
      this.contentLayoutManager=linearLayoutManager;
    }

	@Override
	public int getItemLayoutId(int position, TabItem tabItem) {
		return R.layout.item_exam_analyze_tab;
	}

	@Override
	public void onBindData(@NonNull BaseHolder holder, @NonNull TabItem tabItem, int pos) {
        holder.text(R.id.tv_tab_name,tabItem.name);
		holder.select(R.id.tv_tab_name,selected==tabItem);
		holder.onClick(R.id.tv_tab_name,v->{

			if (!v.isSelected()){
				selected=tabItem;
                ExamAnalyzeUtils.removeExamStartDetailView(context);
				notifyDataSetChanged();
                // The tab index is used directly as the content index, so the code assumes tabs
                // and content items share one order; offset 0 puts that item's top at the list's
                // top.
                contentLayoutManager.scrollToPositionWithOffset(pos,0);
			}
		});
	}
}
