package com.melrolix.commons.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.melrolix.commons.Ref;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {
    private static final String TAG = "MediaUtils";

    /**
     * Creates a new empty file prefix + time + suffix in the camera folder of the shared storage.
     * The folder is put in baseDir before anything can fail, so a caller can report it.
     */
    public static File createMediaFile(Ref<String> baseDir, String prefix, String suffix) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (baseDir != null) {
            baseDir.setValue(dir.getAbsolutePath());
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir.getAbsolutePath());
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, prefix + stamp + suffix);
        if (!file.createNewFile()) {
            throw new IOException("cannot create file " + file.getAbsolutePath());
        }
        return file;
    }

    /** Adds the image file to the media store so that the gallery shows it. */
    public static void moveImageToMediaStore(Context context, String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.w(TAG, "failed to add " + path + " to the media store", e);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
