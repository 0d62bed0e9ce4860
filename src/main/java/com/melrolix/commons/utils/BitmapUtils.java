package com.melrolix.commons.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.melrolix.commons.media.OedBitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /** A copy of the bitmap with its corners rounded to the given radius in pixels. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Decodes an image file; a relative name is taken under the app's storage root.
     * Gives null when the file is no image.
     */
    public static Bitmap loadBitmapFromSdCard(Context context, String fileName) throws FileNotFoundException {
        File file = resolve(context, fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Like loadBitmapFromSdCard, keeping the file's bytes too (e.g. for GIF playback). */
    public static OedBitmap loadOedBitmapFromSdCard(Context context, String fileName) throws IOException {
        File file = resolve(context, fileName);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
        } finally {
            Closer.close(in);
        }
        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new OedBitmap(bm, bytes);
    }

    /**
     * The bitmap scaled, keeping its aspect ratio, to fill the screen as far as it fits; the
     * bitmap itself when it already does.
     */
    public static Bitmap getFullScreenBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float scale = Math.min((float) dm.widthPixels / bitmap.getWidth(),
                (float) dm.heightPixels / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** True when the bytes start with a GIF signature ("GIF87a" or "GIF89a"). */
    public static boolean isGifData(byte[] data) {
        return data != null && data.length >= 6
                && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    private static File resolve(Context context, String fileName) {
        File file = new File(fileName);
        if (!file.isAbsolute() && context != null) {
            file = new File(FileUtils.getCacheRootDir(context), fileName);
        }
        return file;
    }
}
