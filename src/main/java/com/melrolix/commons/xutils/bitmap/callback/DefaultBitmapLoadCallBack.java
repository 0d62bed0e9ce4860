/*
 * Default display handling: an ImageView gets the image itself, and any other view gets it as a
 * BitmapDrawable background. The failure image is placed the same way, and nothing changes when
 * there is none.
 */
package com.melrolix.commons.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melrolix.commons.xutils.bitmap.BitmapDisplayConfig;

/**
 * Puts the image into an ImageView, or as background of any other view; the failure image
 * likewise.
 */
public class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

    @Override
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
        // Uses the container's own resources, so the drawable takes that view's screen density.
        if (container instanceof ImageView) {
            ((ImageView) container).setImageBitmap(bitmap);
        } else {
            container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
        }
    }

    @Override
    public void onLoadFailed(T container, String uri, Drawable failedDrawable) {
        // A null failure image keeps whatever the view already shows.
        if (failedDrawable == null) {
            return;
        }
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(failedDrawable);
        } else {
            container.setBackground(failedDrawable);
        }
    }
}
