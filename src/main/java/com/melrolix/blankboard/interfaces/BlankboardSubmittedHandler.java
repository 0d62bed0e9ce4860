/*
 * Callback that receives a submitted Bitmap together with a boolean flag.
 */
package com.melrolix.blankboard.interfaces;

import android.graphics.Bitmap;

public interface BlankboardSubmittedHandler {
    void handleSubmitBlankboard(Bitmap bitmap, boolean flag);
}
