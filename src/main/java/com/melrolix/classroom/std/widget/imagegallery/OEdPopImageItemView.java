/*
 * A gallery page that shows one image either in a zoomable gesture view or, for GIF data, in an
 * animated GIF view. The two child views are toggled so only one is visible after each set call.
 * Images can come from a decoded bitmap with its raw bytes, a URL, or a placeholder drawable. A
 * caller-supplied GestureDetector is shared so both views report touches to it.
 */
package com.melrolix.classroom.std.widget.imagegallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alexvasilkov.gestures.Settings;
import com.felipecsl.gifimageview.library.GifImageView;
import com.cysano.foxutils.media.BitmapManager;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.BitmapUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdGestureImageView;

public class OEdPopImageItemView extends FrameLayout {

    private OEdGestureImageView ivFullscreen;
    private GifImageView gifView;

    public OEdPopImageItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_oed_pop_image_item_view, this);
        ivFullscreen = findViewById(R.id.ivFullscreen);
        // Allows zoom up to 10x with pan, double tap and rotation. There is no overscroll, and the
        // image fits inside the view centered rather than filling it.
        ivFullscreen.getController().getSettings().setMaxZoom(10f).setPanEnabled(true)
                .setZoomEnabled(true).setDoubleTapEnabled(true).setRotationEnabled(true)
                .setRestrictRotation(true).setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(10f).setFillViewport(false).setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER);
        gifView = findViewById(R.id.ivGifImage);
    }

    public void setBitmap(Bitmap fullscreen, byte[] originData) {
        // A null bitmap makes the call do nothing, even when originData holds GIF bytes.
        if (fullscreen != null) {
            // GIF bytes go to the animated view and start playing, and the gesture view is hidden.
            if (originData != null && BitmapUtils.isGifData(originData)) {
                gifView.setBytes(originData);
                ivFullscreen.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                gifView.startAnimation();
            } else {
                Bitmap result = fullscreen;
                if (originData != null) {
                    // The raw bytes are decoded again and used in place of the given bitmap when
                    // decoding succeeds; otherwise the given bitmap is shown.
                    Bitmap bitmap = BitmapManager.decodeBitmapSafe(originData);
                    if (bitmap != null) {
                        result = bitmap;
                    }
                }
                ivFullscreen.setImageBitmap(result);
                ivFullscreen.setVisibility(VISIBLE);
                gifView.setVisibility(GONE);
            }
        }
    }

    public void setDefaultBitmap() {
        ivFullscreen.setImageResource(R.drawable.pic_image_loading_thumb_small);
        ivFullscreen.setVisibility(VISIBLE);
        gifView.setVisibility(GONE);
    }

    public void setImageUrl(String fullscreen) {
        // Null or blank URLs are ignored and leave the current image and visibility as they were.
        if (!StringUtils.isNullOrWhiteSpaces(fullscreen)) {
            ivFullscreen.setImageUrl(fullscreen);
            ivFullscreen.setVisibility(VISIBLE);
            gifView.setVisibility(GONE);
        }
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        ivFullscreen.setGestureDetector(gestureDetector);
        gifView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the GIF view is forwarded to the detector and reported as
                // consumed by returning true.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

}
