// Stand-in for android-smart-image-view (com.loopj.android.image), which no reachable registry serves:
// an image source that SmartImageTask loads off the UI thread.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
    /** Loads the image, or returns null when it can't be had. Runs on a worker thread. */
    Bitmap getBitmap(Context context);
}
