/*
 * An image view with pan, zoom, double-tap and rotation gestures that loads its picture in the
 * background from a URL, a contact id or any SmartImage. Every setImageUrl and setImageContact
 * overload funnels into the five-argument setImage. That method shows an optional placeholder,
 * cancels this view's previous load and queues a SmartImageTask on a thread pool shared by all
 * instances. On completion the bitmap is optionally rescaled, optionally used as the movement
 * area, and shown; a null bitmap shows the fallback resource instead. Touches go first to an
 * optional external GestureDetector, and each applied gesture state is reported to an optional
 * listener.
 */
package com.melrolix.commons.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.loopj.android.image.ContactImage;
import com.loopj.android.image.SmartImage;
import com.loopj.android.image.SmartImageTask;
import com.loopj.android.image.WebImage;
import com.melrolix.commons.Contants;
import com.melrolix.commons.utils.BitmapUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OEdGestureImageView extends GestureImageView {

    /**
     * One fixed pool of four threads is shared by every instance, so at most four images load at
     * once; further tasks wait in the queue.
     */
    private static final int LOADING_THREADS = 4;
    private static ExecutorService threadPool = Executors.newFixedThreadPool(LOADING_THREADS);

    /**
     * The load started by this view's latest setImage call, kept so the next call can cancel it.
     */
    private SmartImageTask currentTask;
    private GestureDetector gestureDetector;

    private ImageStateChangeListener stateChangeListener;

    // if TRUE, the movement area is set to the loaded bitmap's size
    private boolean keepOrigImageSize = false;

    public OEdGestureImageView(Context context) {
        super(context);
        init();
    }

    public OEdGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Rotation is allowed but restricted, overscroll is zero, and the image fits inside the view,
     * centered. Zoom is capped at 10x with an overzoom factor of 10.
     */
    private void init() {
        getController().getSettings()
                .setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true)
                .setRotationEnabled(true).setRestrictRotation(true)
                .setOverscrollDistance(0f, 0f).setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE).setGravity(Gravity.CENTER)
                .setMaxZoom(10f).setOverzoomFactor(10f);
    }

    public void setImageUrl(final String url) {
        setImage(new WebImage(url));
    }

    public void setImageUrl(final String url, SmartImageTask.OnCompleteListener completeListener) {
        setImage(new WebImage(url), completeListener, false);
    }

    public void setImageUrl(final String url, SmartImageTask.OnCompleteListener completeListener, boolean scale) {
        setImage(new WebImage(url), completeListener, scale);
    }

    public void setImageUrl(final String url, final Integer fallbackResource) {
        setImage(new WebImage(url), fallbackResource);
    }

    public void setImageUrl(final String url, final Integer fallbackResource, SmartImageTask.OnCompleteListener completeListener) {
        setImage(new WebImage(url), fallbackResource, completeListener);
    }

    public void setImageUrl(final String url, final Integer fallbackResource, final Integer loadingResource) {
        setImage(new WebImage(url), fallbackResource, loadingResource);
    }

    public void setImageUrl(final String url, final Integer fallbackResource, final Integer loadingResource,
                            SmartImageTask.OnCompleteListener completeListener) {
        setImage(new WebImage(url), fallbackResource, loadingResource, completeListener, false);
    }

    public void setImageUrl(final String url, final Integer fallbackResource, final Integer loadingResource,
                            SmartImageTask.OnCompleteListener completeListener, boolean scale) {
        setImage(new WebImage(url), fallbackResource, loadingResource, completeListener, scale);
    }

    public void setImageContact(long contactId) {
        setImage(new ContactImage(contactId));
    }

    public void setImageContact(long contactId, Integer fallbackResource) {
        setImage(new ContactImage(contactId), fallbackResource);
    }

    public void setImageContact(long contactId, Integer fallbackResource, Integer loadingResource) {
        setImage(new ContactImage(contactId), fallbackResource, loadingResource);
    }

    public void setImage(final SmartImage image) {
        setImage(image, null, null, null, false);
    }

    public void setImage(final SmartImage image, SmartImageTask.OnCompleteListener completeListener, boolean scale) {
        setImage(image, null, null, completeListener, scale);
    }

    /**
     * The fallback image doubles as the loading placeholder, so it shows during the load and stays
     * if no bitmap arrives.
     */
    public void setImage(final SmartImage image, final Integer fallbackResource) {
        setImage(image, fallbackResource, fallbackResource, null, false);
    }

    public void setImage(final SmartImage image, final Integer fallbackResource, SmartImageTask.OnCompleteListener completeListener) {
        setImage(image, fallbackResource, fallbackResource, completeListener, false);
    }

    public void setImage(final SmartImage image, final Integer fallbackResource, final Integer loadingResource) {
        setImage(image, fallbackResource, loadingResource, null, false);
    }

    public void setImage(final SmartImage image, final Integer fallbackResource, final Integer loadingResource,
                         final SmartImageTask.OnCompleteListener completeListener, final boolean scale) {

        // A null loadingResource leaves the current image on screen until the new bitmap arrives.
        if (loadingResource != null) {
            setImageResource(loadingResource);
        }

        // Only the newest request is kept in currentTask; the earlier task is cancelled before the
        // new one is created.
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }

        currentTask = new SmartImageTask(getContext(), image);
        currentTask.setOnCompleteHandler(new SmartImageTask.OnCompleteHandler() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // With a null bitmap and no fallback, the view keeps its loading or earlier image,
                // and the listener is still called with null.
                if (bitmap != null) {
                    if (scale) {
                        bitmap = BitmapUtils.getFullScreenBitmap(bitmap);
                    }

                    // Uses the size after any scaling: a bitmap scaled to 1080x1920 gives a
                    // 1080x1920 movement area instead of the view's size.
                    if (keepOrigImageSize) {
                        getController().getSettings().setMovementArea(bitmap.getWidth(), bitmap.getHeight());
                    }

                    setImageBitmap(bitmap);
                } else if (fallbackResource != null)
                    setImageResource(fallbackResource);

                if (completeListener != null) {
                    completeListener.onComplete(bitmap);
                }
            }

        });
        // Queued on the static pool; if all four threads are busy, the task waits its turn.
        threadPool.execute(currentTask);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A bitmap taller than Contants.screenHeight or wider than Contants.screenWidth, e.g.
        // 4000x3000 on a 1080x1920 screen, switches the view to a software layer. Nothing in this
        // class switches it back.
        if (bm != null && (bm.getHeight() > Contants.screenHeight || bm.getWidth() > Contants.screenWidth)) {
            super.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        super.setImageBitmap(bm);
    }

    /**
     * Affects every instance: shutdownNow interrupts running loads and drops queued ones, then a
     * fresh four-thread pool lets later setImage calls still run.
     */
    public static void cancelAllTasks() {
        threadPool.shutdownNow();
        threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * If the external detector consumes the event, the gesture controller in the superclass never
     * sees it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * The listener runs after the superclass has applied the state, and its boolean result is
     * ignored.
     */
    @Override
    protected void applyState(State state) {
        super.applyState(state);

        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(state);
        }
    }

    public void setStateChangeListener(ImageStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setKeepOrigImageSize(boolean keepOrigImageSize) {
        this.keepOrigImageSize = keepOrigImageSize;
    }

    public interface ImageStateChangeListener {
        boolean onStateChange(State state);
    }
}
