/*
 * Adds and removes one annotation overlay on an activity's root layout, finding it by a tag equal
 * to the overlay class's simple name. showAnnotationView adds an overlay only when no tagged view
 * is present yet. It sets the overlay's close action to call removeAnnotationBlankBoardView, which
 * clears that action and then detaches the view. The remove method reports whether a view was
 * removed.
 */
package com.melrolix.classroom.std.view.annotation;

import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.view.OEdPostLoginActivity;

public class AnnotationUtils {

    public static void showAnnotationView(OEdPostLoginActivity context) {
        ViewGroup layoutRoot = context.getRootLayout();
        if (layoutRoot != null) {
            // The tag lookup is what keeps repeated calls from stacking a second overlay on the
            // root.
            View view = layoutRoot.findViewWithTag(OEdAnnotationBlankBoardView.class.getSimpleName());
            if (view == null) {
                OEdAnnotationBlankBoardView annotationBlankBoardView = new OEdAnnotationBlankBoardView(context);
                annotationBlankBoardView.setTag(OEdAnnotationBlankBoardView.class.getSimpleName());
                annotationBlankBoardView.setOnCloseViewAction(() -> removeAnnotationBlankBoardView(context));
                layoutRoot.addView(annotationBlankBoardView);
                // Raising the overlay above siblings added earlier keeps it on top so it receives
                // touches.
                annotationBlankBoardView.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        }
    }

    public static boolean removeAnnotationBlankBoardView(OEdPostLoginActivity context) {
        boolean removed = false;
        ViewGroup layoutRoot = context.getRootLayout();
        if (layoutRoot != null) {
            OEdAnnotationBlankBoardView view = (OEdAnnotationBlankBoardView) layoutRoot.findViewWithTag(OEdAnnotationBlankBoardView.class.getSimpleName());
            if (view != null) {
                // Clearing the close action drops the lambda that holds the activity before the
                // view is removed.
                view.destroy();
                layoutRoot.removeView(view);
                removed = true;
            }
        }
        return removed;
    }
}
