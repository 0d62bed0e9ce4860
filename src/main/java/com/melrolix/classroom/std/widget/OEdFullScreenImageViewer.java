/*
 * Full-screen image viewer that lets the user pan, zoom up to 10x, double-tap and rotate an image
 * supplied as a bitmap or a URL. A confirmed single tap closes it, through the OnCloseListener if
 * one is set and otherwise through the hosting Activity's back press. The view requires its
 * Context to be an Activity, because both the tap handler and isCurrActivityDead cast it.
 */
package com.melrolix.classroom.std.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdGestureImageView;

public class OEdFullScreenImageViewer extends FrameLayout {

    private OEdGestureImageView ivContent;
    private OnCloseListener listener;

    public OEdFullScreenImageViewer(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_oed_full_screen_image_viewer, this);

        this.ivContent = (OEdGestureImageView) this.findViewById(R.id.ivContent);

        // Zero overscroll stops panning past the image edges. The INSIDE fit with centered gravity
        // shows the whole image at the start.
        ivContent.getController().getSettings()
                .setMaxZoom(10f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(true)
                .setRestrictRotation(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(10f)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER);

        ivContent.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(MotionEvent e) {
            }

            @Override
            public void onUpOrCancel(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Skipping this step when the Activity is destroyed or finishing keeps a close or
                // back press from reaching an Activity that is already going away.
                if (!isCurrActivityDead()) {
                    Activity context = (Activity) getContext();
                    if (listener != null) {
                        listener.onClose();
                    } else {
                        context.onBackPressed();
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        });
    }

    /**
     * Throws ClassCastException if the view was created with a Context that is not an Activity.
     */
    public boolean isCurrActivityDead() {
        Activity context = (Activity) getContext();
        return context.isDestroyed() || context.isFinishing();
    }

    public void setBitmap(Bitmap bitmap) {
        ivContent.setImageBitmap(bitmap);
    }

    public void setImageUrl(String imageUrl) {
        ivContent.setImageUrl(imageUrl);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * It is package-private, so only classes in this package can implement it.
     */
    interface OnCloseListener {
        void onClose();
    }
}
