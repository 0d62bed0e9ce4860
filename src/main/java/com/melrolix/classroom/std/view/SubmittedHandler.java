/*
 * Adapts the activity to the BlankboardSubmittedHandler interface: a submitted board image and the
 * flag saying whether it came from the menu are passed unchanged to onSubmitWithHandler. Each
 * create call returns a new wrapper.
 */
package com.melrolix.classroom.std.view;

import android.graphics.Bitmap;

import com.melrolix.blankboard.interfaces.BlankboardSubmittedHandler;

final class SubmittedHandler implements BlankboardSubmittedHandler {

    private final OEdBlankboardActivity activity;

    private SubmittedHandler(OEdBlankboardActivity activity) {
        this.activity = activity;
    }

    private static BlankboardSubmittedHandler newInstance(OEdBlankboardActivity activity) {
        return new SubmittedHandler(activity);
    }
    public static BlankboardSubmittedHandler create(OEdBlankboardActivity activity) {
        return newInstance(activity);
    }

    @Override
    public void handleSubmitBlankboard(Bitmap bitmap, boolean fromMenu) {
        activity.onSubmitWithHandler(bitmap, fromMenu);
    }

}
