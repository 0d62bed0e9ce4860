/*
 * Shows and removes a full-screen quick test overlay on an activity's root layout. The overlay is
 * tagged with its class's simple name, and both methods find it by that tag, so these helpers add
 * at most one at a time. Its close action removes it through the same lookup.
 */
package com.melrolix.classroom.std.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.OEdWrongBookQuickTestView;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.List;

import rx.functions.Action0;

public class WrongBookQuickTestViewUtils {

    public static void showWrongBookQuickTestView(final OEdSvcAwareBaseActivity activity,
                                                  TestDTO testDTO,
                                                  List<TestQuestionReviewDTO> reviewDTOs,
                                                  List<String> questionUrls,
                                                  Long testSessionId,
                                                  boolean isFavourite) {
        ViewGroup layoutRoot = activity.getRootLayout();
        // With no root layout, nothing happens.
        if (layoutRoot != null) {
            // If an overlay is already present, the call does nothing and the new test data is not
            // applied to it.
            View quickTestView = layoutRoot.findViewWithTag(OEdWrongBookQuickTestView.class.getSimpleName());
            if (quickTestView == null) { // not shown yet
                OEdWrongBookQuickTestView quickTestView1 = new OEdWrongBookQuickTestView(activity);
                quickTestView1.setTag(OEdWrongBookQuickTestView.class.getSimpleName());
                quickTestView1.setOnCloseViewAction(new Action0() {
                    @Override
                    public void call() {
                        WrongBookQuickTestViewUtils.removeWrongBookQuickTestView(activity);
                    }
                });
                // Added before building, so the view is attached when buildQuickTestView runs;
                // FILL_PARENT is the older name of MATCH_PARENT.
                layoutRoot.addView(quickTestView1, new android.widget.FrameLayout.LayoutParams(
                        android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT));
                quickTestView1.buildQuickTestView(reviewDTOs, testDTO, questionUrls, testSessionId, isFavourite);
                // bringToFront keeps it above siblings added earlier; requestLayout and invalidate
                // then redraw the root with it.
                quickTestView1.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        }
    }

    public static boolean removeWrongBookQuickTestView(OEdSvcAwareBaseActivity activity) {
        // True only when an overlay was found and removed.
        boolean exadjust = false;
        ViewGroup layoutRoot = activity.getRootLayout();
        if (layoutRoot != null) {
            OEdWrongBookQuickTestView quickTestView = (OEdWrongBookQuickTestView) layoutRoot.findViewWithTag(OEdWrongBookQuickTestView.class.getSimpleName());
            if (quickTestView != null) { // shown
                exadjust = true;
                // destroy runs before the view is detached from the root.
                quickTestView.destroy();
                layoutRoot.removeView(quickTestView);
            }
        }
        return exadjust;
    }
}
