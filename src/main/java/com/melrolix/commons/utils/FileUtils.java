package com.melrolix.commons.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileUtils {
    private static final String TAG = "FileUtils";

    private static final Set<String> DOC_EXTS = new HashSet<>(Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pps", "ppsx", "pdf", "txt", "rtf", "wps", "et", "dps"));

    /** Told the total length (-1 when unknown) before a download is saved. */
    public interface OnFileDownloadListener {
        void onFileDownloading(long totalLength);
    }

    /** Told the length of each chunk written while a stream is saved. */
    public interface OnFileSaveListener {
        void onFileSaving(long savingLength);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * The extension after the last dot of the last path segment, without the dot; "" when none.
     */
    public static String getExt(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** True for office documents, PDF and text files; suffix without the dot, any case. */
    public static boolean isDoc(String suffix) {
        if (suffix == null) {
            return false;
        }
        String s = suffix.startsWith(".") ? suffix.substring(1) : suffix;
        return DOC_EXTS.contains(s.toLowerCase(Locale.US));
    }

    /**
     * The app's storage root, ending with "/": its folder on external storage when mounted, else
     * its internal files folder.
     */
    public static String getCacheRootDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    /** The folder dir under the storage root, created if missing, ending with "/". */
    public static String buildFilePath(Context context, String dir) {
        return buildFilePath(context, new String[]{dir});
    }

    /** The folder made of the parts under the storage root, created if missing, ending with "/". */
    public static String buildFilePath(Context context, String[] dirs) {
        StringBuilder sb = new StringBuilder(getCacheRootDir(context));
        if (dirs != null) {
            for (String d : dirs) {
                if (d != null && !d.isEmpty()) {
                    sb.append(d).append('/');
                }
            }
        }
        String path = sb.toString().replaceAll("/{2,}", "/");
        File f = new File(path);
        if (!f.exists() && !f.mkdirs()) {
            Log.w(TAG, "could not create " + path);
        }
        return path;
    }

    public static String buildFileName(Context context, String[] dirs, String fileName) {
        return buildFilePath(context, dirs) + fileName;
    }

    /** Writes the bitmap as JPEG (PNG for a .png path); false when it could not be written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "failed to save bitmap to " + path, e);
            return false;
        } finally {
            Closer.close(out);
        }
    }

    /**
     * Copies the stream into savePath + saveName (savePath ends with "/"), telling the listener
     * the size of each chunk. The stream is closed afterwards.
     */
    public static void persistFileToSdCard(String savePath, String saveName, InputStream in,
                                           OnFileSaveListener listener) throws IOException {
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(savePath + saveName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                if (listener != null) {
                    listener.onFileSaving(n);
                }
            }
            out.flush();
        } finally {
            Closer.close(out);
            Closer.close(in);
        }
    }

    /** The file path behind a file: or content: uri; null when it has none. */
    public static String getAbsolutePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (idx >= 0) {
                        return cursor.getString(idx);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "failed to resolve " + uri, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
