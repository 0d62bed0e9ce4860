// Stand-in for android-smart-image-view (com.loopj.android.image), which no reachable registry serves:
// loads one SmartImage on the thread that runs it and hands the result to the UI thread.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class SmartImageTask implements Runnable {
    private final Context context;
    private final SmartImage image;
    private OnCompleteHandler onCompleteHandler;
    private volatile boolean cancelled;

    public SmartImageTask(Context context, SmartImage image) {
        this.context = context;
        this.image = image;
    }

    public void setOnCompleteHandler(OnCompleteHandler handler) {
        this.onCompleteHandler = handler;
    }

    /** A cancelled task delivers nothing, even when its image has already been loaded. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        final Bitmap bitmap = image != null ? image.getBitmap(context) : null;
        final OnCompleteHandler handler = onCompleteHandler;
        if (handler != null) {
            handler.post(() -> {
                if (!cancelled) {
                    handler.onComplete(bitmap);
                }
            });
        }
    }

    /** Receives the loaded bitmap (null when loading failed) on the main thread. */
    public abstract static class OnCompleteHandler extends Handler {
        public OnCompleteHandler() {
            super(Looper.getMainLooper());
        }

        public abstract void onComplete(Bitmap bitmap);
    }

    /**
     * Told when a load has ended. onComplete(Bitmap) gets the result (null on failure) and by
     * default only calls onComplete().
     */
    public interface OnCompleteListener {
        void onComplete();

        default void onComplete(Bitmap bitmap) {
            onComplete();
        }
    }
}
