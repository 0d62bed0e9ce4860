/*
 * Shows a full-screen graph analysis overlay on the activity's root layout and removes it again.
 * At most one overlay exists at a time, because both methods find it by a tag equal to the overlay
 * class's simple name. Showing requires the root layout to be a RelativeLayout, since it is cast
 * to one. The overlay's close action calls the removal method, which destroys and detaches the
 * overlay and reports whether one was found.
 */
package com.melrolix.classroom.std.view.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.view.OEdPostLoginActivity;

public class ExamAnalyzeUtils {
    public static void showExamGraphDetailsView(OEdPostLoginActivity activity){
        RelativeLayout layoutRoot = (RelativeLayout) activity.getRootLayout();
        if (layoutRoot != null) {
            View existingView = layoutRoot.findViewWithTag(OedExamGraphAnalyzeView.class.getSimpleName());
            // Adding only when no tagged view is found keeps repeated calls from stacking several
            // overlays.
            if (existingView == null) {
                OedExamGraphAnalyzeView view = new OedExamGraphAnalyzeView(activity);
                view.setTag(OedExamGraphAnalyzeView.class.getSimpleName());
                view.setOnCloseViewAction(() -> removeExamStartDetailView(activity));
                // -1 for both width and height is MATCH_PARENT, so the overlay covers the whole
                // root.
                layoutRoot.addView(view, new RelativeLayout.LayoutParams(-1, -1));
                view.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        }
    }

    public static boolean removeExamStartDetailView(OEdPostLoginActivity activity) {
        boolean result = false;
        ViewGroup selfView = activity.getRootLayout();
        if (selfView != null) {
            // The lookup uses the same tag that the show method set, so this finds only an overlay
            // added there.
            OedExamGraphAnalyzeView vote = (OedExamGraphAnalyzeView) selfView.findViewWithTag(OedExamGraphAnalyzeView.class.getSimpleName());
            if (vote != null) {
                vote.destroy();
                selfView.removeView(vote);
                result = true;
            }
        }
        return result;
    }
}
