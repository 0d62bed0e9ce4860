/*
 * Callback that receives a Bitmap given as the blankboard snapshot.
 */
package com.melrolix.blankboard.interfaces;

import android.graphics.Bitmap;

public interface BlankboardSnapshotHandler {
    void setBlankbordSnapshot(Bitmap bitmap);
}
