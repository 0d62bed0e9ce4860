package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.melrolix.classroom.std.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Board image helpers: the folder of cached board snapshots, JPEG round trips for comparing a board
 * with its saved snapshot, and loading a widget's image from its URL.
 */
public class ImageUtils {

    private static OkHttpClient client;

    /**
     * Folder of the board snapshots, saved as &lt;boardSessionId&gt;.jpeg. It may not exist yet.
     */
    public static File getBoardCachedImageBaseDir() {
        return new File(Environment.getExternalStorageDirectory(), Constants.IMAGE_DOWNLOAD_PATH + "board");
    }

    /**
     * The bitmap as it comes back from JPEG at this quality, so it can be compared with a snapshot
     * that was saved at the same quality.
     */
    public static Bitmap codec(Bitmap src, int quality) {
        if (src == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * True when both bitmaps exist and have the same size, config and pixels.
     */
    public static boolean compareBitmaps(Bitmap a, Bitmap b) {
        return a != null && b != null && a.sameAs(b);
    }

    /**
     * Downloads and decodes the image at url on the io scheduler. A failed download or an answer
     * that is not an image ends in onError.
     */
    public static Observable<Bitmap> loadImageBitmap(String url, Context ctx) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response resp = getClient().newCall(request).execute()) {
                if (!resp.isSuccessful()) {
                    throw new IOException("Http error " + resp.code() + " loading " + url);
                }
                Bitmap bitmap;
                try (InputStream in = resp.body().byteStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }
                return bitmap;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
