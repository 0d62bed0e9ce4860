/*
 * Shows an image from the "image_url" intent extra in a full-screen view that can be zoomed,
 * panned and rotated. A single tap, the close button or the back key all close the activity
 * without an animation, unless the screen is locked.
 */
package com.melrolix.classroom.std.view.media;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alexvasilkov.gestures.Settings;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.widget.OEdGestureImageView;

public class ImageViewActivity extends OEdPostLoginActivity {
    private ViewGroup layoutRoot;
    private OEdGestureImageView ivImage;
    private ImageButton ibClose;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_media_image_viewer);

        // The root layout is looked up right after setContentView, so getRootLayout can return it
        // from then on.
        layoutRoot = (ViewGroup) findViewById(R.id.layoutFullScreen);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        ibClose = (ImageButton) findViewById(R.id.bnClose);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivImage = (OEdGestureImageView)findViewById(R.id.ivImage);
        // Zoom goes up to 10x with overzoom factor 10 and no overscroll. The image is fitted
        // inside the view and centered, and rotation is restricted.
        ivImage.getController().getSettings()
                .setMaxZoom(10)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(true)
                .setRestrictRotation(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(10)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER);
        // onSingleTapConfirmed fires only once a tap is known not to be a double tap, so
        // double-tap zoom still works while a single tap closes.
        ivImage.setGestureDetector(new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onBackPressed();
                return false;
            }
        }));

        String url = getIntent().getStringExtra("image_url");
        ivImage.setImageUrl(url);
    }

    @Override
    public void onBackPressed() {
        // When the screen is locked, back presses and taps are ignored and the viewer stays open.
        if (!isScreenLocked()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        // setExtraToolBarVisibility applies the toolbar visibility to the close button.
        ibClose.setVisibility(visibility);
    }
}
