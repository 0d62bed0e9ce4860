/*
 * Builds an exam analysis screen with a vertical tab list beside a horizontal content list, both
 * backed by the same four TabItem entries. The content list's layout manager rejects horizontal
 * scrolling, so touch swipes cannot move its pages. That layout manager is also handed to
 * TabAdapter. A scroll listener on the content list keeps the highlighted tab in step with the
 * fully visible page. Back presses first close any dialog, then the exam detail view, and only
 * then finish the activity, unless the screen is locked.
 */
package com.melrolix.classroom.std.view.exam;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedExamGraphBinding;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.exam.adapter.ContentAdapter;
import com.melrolix.classroom.std.view.exam.adapter.TabAdapter;
import com.melrolix.classroom.std.view.exam.adapter.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试分析
 */
public class OEdExamGraphActivity extends OEdSvcAwareBaseActivity {
    private ActivityOedExamGraphBinding binding;

    private LinearLayoutManager contentLayoutManager;

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    /**
     * Assigned in preDoOnCreate and returned by getRootLayout, so it is null before the layout is
     * inflated.
     */
    private ViewGroup layoutRoot;
    //tab列表
    private List<TabItem> tabItems = new ArrayList<>();
    //tab Adapter
    private TabAdapter tabAdapter;

    @Override
    protected void preDoOnCreate() {
        //1. 加载布局
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_exam_graph);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);

    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        super.addToolBox();
        initView();
    }

    /**
     * 初始化界面数据
     */
    private void initView() {
        //添加列表数据
        tabItems.add(new TabItem(R.layout.item_exam_analyze_1, "答题情况分析"));
        // The list order sets the page index, so tab 0 matches content page 0, and so on for all
        // four entries.
        tabItems.add(new TabItem(R.layout.item_exam_analyze_2, "各分数段分布情况"));
        tabItems.add(new TabItem(R.layout.item_exam_analyze_3, "知识点分析"));
        tabItems.add(new TabItem(R.layout.item_exam_analyze_4, "整体统计"));

        //设置内容RecycleView
        ContentAdapter contentAdapter = new ContentAdapter(this);
        // Returning false here blocks user swipes between analysis pages.
        contentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.rvAnalyzeContent.setLayoutManager(contentLayoutManager);
        binding.rvAnalyzeContent.setAdapter(contentAdapter);
        binding.rvAnalyzeContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This returns a negative position while no page is fully on screen, for example
                // midway between two pages. The guard then keeps the previous tab selected.
                int itemPosition = contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (itemPosition >= 0) {
                    // Reads the tabAdapter field when a scroll happens. The field is only assigned
                    // further down, so no content scroll should happen before initView finishes.
                    tabAdapter.selected = tabItems.get(itemPosition);
                    tabAdapter.notifyDataSetChanged();
                }
            }
        });
        contentAdapter.setData(tabItems);


        //设置标签RecycleView
        tabAdapter = new TabAdapter(this, contentLayoutManager);
        // Setting the selection before setData makes the first bind highlight "答题情况分析".
        tabAdapter.selected = tabItems.get(0);//默认选中第一个
        binding.rvAnalyzeTab.setLayoutManager(new LinearLayoutManager(this));
        //去除item动画
        binding.rvAnalyzeTab.setItemAnimator(null);

        binding.rvAnalyzeTab.setAdapter(tabAdapter);

        tabAdapter.setData(tabItems);


        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {

    }

    @Override
    public void onBackPressed() {
        // Each step runs only when the previous one had nothing to close. Finishing is skipped
        // while the screen is locked.
        if (!closeDialogOnBackPressed()&&!closeExamGraphView()) {
            if (!isScreenLocked())
                finish();
        }
    }

    protected boolean closeExamGraphView() {
        // Returns whether ExamAnalyzeUtils removed a detail view, which lets onBackPressed stop
        // there.
        return ExamAnalyzeUtils.removeExamStartDetailView(this);
    }
}
