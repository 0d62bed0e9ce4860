/*
 * Holds a Bitmap together with a byte array. Both are set once in the constructor and exposed only
 * through getters.
 */
package com.melrolix.commons.media;

import android.graphics.Bitmap;

public class OedBitmap {
    private byte[] originBytes;
    private Bitmap bitmap;
    public OedBitmap(Bitmap bitmap, byte[] originBytes){
        this.originBytes = originBytes;
        this.bitmap = bitmap;
    }

    public byte[] getOriginBytes() {
        return originBytes;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
}
