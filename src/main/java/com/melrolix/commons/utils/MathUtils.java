/*
 * Reads a photo's EXIF orientation tag and turns the three rotate values into degrees. A missing
 * tag, mirrored orientations and any failure to read the file all give 0, and a read failure is
 * logged.
 */
package com.melrolix.commons.utils;

import android.media.ExifInterface;
import android.util.Log;

public class MathUtils {

    /** The clockwise rotation (0, 90, 180 or 270) that the photo's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Log.w("MathUtils", "no exif in " + path, e);
            return 0;
        }
    }
}
