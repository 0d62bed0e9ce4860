package com.melrolix.blankboard.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.melrolix.blankboard.lidroid.xutils.BitmapDisplayConfig;
import com.melrolix.blankboard.lidroid.xutils.bitmap.BitmapDecoder;
import com.melrolix.blankboard.lidroid.xutils.bitmap.BitmapSize;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Bitmap helpers of the board: sizes, loading from a URL or a file, scaling and rotating.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /**
     * Half the screen width and half the screen height, in pixels.
     */
    public static BitmapSize getHalfScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new BitmapSize(dm.widthPixels / 2, dm.heightPixels / 2);
    }

    /**
     * A copy of bmp scaled by wf horizontally and hf vertically.
     */
    public static Bitmap zoom(Bitmap bmp, float wf, float hf) {
        Matrix matrix = new Matrix();
        matrix.postScale(wf, hf);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * A copy of bmp turned clockwise by degree; 90 and 270 swap width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Downloads and decodes the image at url; any failure is thrown to the caller.
     */
    public static Bitmap tryGetImageBitmap(String url) throws Exception {
        URLConnection conn = new URL(url).openConnection();
        conn.setUseCaches(false);
        conn.setConnectTimeout(30000);
        conn.connect();
        InputStream is = conn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        try {
            return BitmapFactory.decodeStream(bis);
        } finally {
            Closer.close(bis);
            Closer.close(is);
        }
    }

    /**
     * Like tryGetImageBitmap, but a blank url or a failure gives null.
     */
    public static Bitmap getImageBitmap(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            return tryGetImageBitmap(url);
        } catch (Exception e) {
            Log.e(TAG, "Error getting bitmap " + url, e);
            return null;
        }
    }

    /**
     * Decodes a local image (a path or a file: URI) for a view screenWidth pixels wide: the
     * bitmap is down-sampled and, if still wider, scaled down to screenWidth. Null if it cannot
     * be read.
     */
    public static Bitmap getBitmapFromResource(String path, int screenWidth) {
        String filePath = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        Bitmap bm = BitmapDecoder.decodeSampledBitmapFromFile(filePath, new BitmapSize(screenWidth, 1),
                new BitmapDisplayConfig().cloneNew().getBitmapConfig());
        if (bm != null && screenWidth > 0 && bm.getWidth() > screenWidth) {
            float f = screenWidth * 1.0f / bm.getWidth();
            bm = zoom(bm, f, f);
        }
        return bm;
    }
}
