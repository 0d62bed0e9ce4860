package com.melrolix.blankboard.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * Decodes image files down-sampled to about a wanted size.
 */
public class BitmapDecoder {

    private static final String TAG = "BitmapDecoder";

    /**
     * Decodes the file with the largest power-of-two sample size that still leaves the bitmap at
     * least as wide and as high as maxSize (a smaller image is decoded whole). A size of 0 or less
     * on either axis decodes at full size. Returns null when the file cannot be decoded or memory
     * runs out.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, BitmapSize maxSize, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int sampleSize = 1;
        if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
            int width = options.outWidth;
            int height = options.outHeight;
            // E.g. 4000x3000 into 640x400: 2 gives 2000x1500, 4 gives 1000x750, 8 would give
            // 500x375, under 640 wide, so the sample size is 4.
            while (width / (sampleSize * 2) >= maxSize.getWidth()
                    && height / (sampleSize * 2) >= maxSize.getHeight()) {
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        if (config != null) {
            options.inPreferredConfig = config;
        }
        try {
            return BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decodeSampledBitmapFromFile: " + filePath, e);
            return null;
        }
    }
}
