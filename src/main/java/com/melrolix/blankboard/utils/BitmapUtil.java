/*
 * Static helpers for Android bitmaps: fixing EXIF orientation, scaling against the screen size,
 * Base64 round trips, circle and rounded-corner masks, loading from files, assets and streams with
 * sampling, mapping coordinates between the device and a standard board width, and laying images
 * out on a board. No method keeps state of its own. Several methods read Contants.screenWidth and
 * Contants.screenHeight, and some fall back to 1280x800 when either is 0, so results depend on
 * those values being set before the call. Most methods return a new Bitmap and leave the input as
 * it was, so the caller must recycle any intermediate copies.
 */
package com.melrolix.blankboard.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.lidroid.xutils.BitmapDisplayConfig;
import com.melrolix.blankboard.lidroid.xutils.bitmap.BitmapDecoder;
import com.melrolix.blankboard.lidroid.xutils.bitmap.BitmapSize;
import com.melrolix.blankboard.sketchpadview.AutoLayoutBitmapInfo;
import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.commons.Contants;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtil {

    /**
     * 修改图片方向
     * @param selectedImage
     * @param imageAbsolutePath  图片的绝对路径
     * @return
     * @throws IOException
     */
    public static Bitmap modifyOrientation(Bitmap selectedImage, String imageAbsolutePath) throws IOException {
        // Create an ExifInterface with the file path. This will be used to determine the file rotation
        String bitmapPath = imageAbsolutePath;
        // Orientation is read from the file's EXIF tag, not from the bitmap, so the path must
        // point to the file the pixels were decoded from. A missing tag reads as
        // ORIENTATION_NORMAL.
        ExifInterface exif = new ExifInterface(bitmapPath);
        // Now we determine the orientation stored in the EXIF data
        int rotationAngle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Rotate or flip the bitmap accordingly
        switch(rotationAngle){
            // Only the three rotations and the two plain flips are handled. Any other value,
            // including the transpose and transverse orientations, falls through and returns the
            // input bitmap unchanged.
            case ExifInterface.ORIENTATION_ROTATE_90:
                selectedImage = rotate(selectedImage, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                selectedImage = rotate(selectedImage, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                selectedImage = rotate(selectedImage, 270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                selectedImage = flip(selectedImage, true, false);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                selectedImage = flip(selectedImage, false, true);
                break;
        }
        return selectedImage;
    }

    /**
     * 旋转图片
     * @param source
     * @param angle
     * @return
     */
    public static Bitmap rotate(Bitmap source, float angle) {
        // createBitmap sizes the result to the rotated bounds. A 400x300 source rotated by 90
        // comes back as 300x400, and an angle such as 45 gives a larger box whose corners are
        // transparent.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * 翻转图片
     * @param source
     * @param horizontal
     * @param vertical
     * @return
     */
    public static Bitmap flip(Bitmap source, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors that axis. createBitmap shifts the mirrored content back into
        // positive coordinates, so the output keeps the source size.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * 获取缩放后的图片,如果长宽大于屏幕就缩放,小屏幕不放大
     * @param bm
     * @return
     */
    public static Bitmap getScaleBitmap(Bitmap bm) {
        // A value of 0 in Contants means the screen size is not known yet, so the 1280x800 default
        // is used instead.
        int standardW = Contants.screenWidth == 0 ? 1280 : Contants.screenWidth;
        int standardH = Contants.screenHeight == 0 ? 800 : Contants.screenHeight;
        float wf = 1f;
        float hf = 1f;
        // Width is handled first and height is then checked on the already shrunk bitmap. Example
        // at 1280x800: a 2560x1000 bitmap becomes 1280x500 and stops there; a 1000x1600 bitmap
        // skips the width step and becomes 500x800. Images smaller than the screen are never
        // enlarged.
        if (bm.getWidth() > standardW) {
            wf = standardW / (bm.getWidth() * 1f);
            bm = zoom(bm, wf);
        }
        if (bm.getHeight() > standardH) {
            hf = standardH / (bm.getHeight() * 1f);
            bm = zoom(bm, hf);
        }
        return bm;
    }


    /**
     * 根据尺寸计算缩放比例，获取缩放后的图片
     * @param bm
     * @return
     */
    public static Bitmap getScaleBitmap(Bitmap bm, Point bitmapSize) {
        // The ratio comes from the Point, not from bm. This lets a caller size the scale from
        // known original dimensions before or after decoding.
        float ratio = computeScalaRatio(bitmapSize);
        return getScaleBitmap(bm, ratio);
    }

    /**
     * 按指定比例缩放图片,比例为1时返回原图
     * @param bm
     * @return
     */
    public static Bitmap getScaleBitmap(Bitmap bm,float ratio) {
        // This is an exact float comparison. A ratio of exactly 1 returns the same instance and
        // any other value returns a new bitmap, so callers cannot assume a copy.
        if(ratio != 1) {
            bm = zoom(bm, ratio);
        }
        return bm;
    }

    public static Bitmap getFullscreenScaledbitmap(Bitmap bm){
        // The ratio is at least 1, so this only enlarges. A bitmap already at or above screen size
        // in either dimension is returned as is.
        float ratio = computeFullscreenScalaRatio(new Point(bm.getWidth(),bm.getHeight()));
        return getScaleBitmap(bm,ratio) ;
    }

    /**
     * 计算全屏化缩放比例
     * @param originBitmapSize
     * @return
     */
    public static float computeFullscreenScalaRatio(Point originBitmapSize){
        // Only dimensions below the screen size produce a factor. Example at 1280x800: a 640x400
        // bitmap gives wf=2 and hf=2, so 2. A 640x800 bitmap gives wf=2 and hf=1, so 1. A zero
        // dimension gives an infinite factor, which min then discards.
        float standardW = Contants.screenWidth == 0 ? 1280 : Contants.screenWidth;
        float standardH = Contants.screenHeight == 0 ? 800 : Contants.screenHeight;
        float wf = 1f;
        float hf = 1f;
        if (originBitmapSize.x < standardW) {
            wf = standardW / (originBitmapSize.x * 1f);
        }
        if (originBitmapSize.y < standardH) {
            hf = standardH / (originBitmapSize.y * 1f);
        }
        // Taking the smaller factor keeps the whole image on screen after scaling.
        return Math.min(wf,hf);
    }

    /**
     * 计算普通缩放比例
     * @param originBitmapSize
     * @return
     */
    public static float computeScalaRatio(Point originBitmapSize){
        // Only one axis decides the ratio. If the width exceeds the screen, the height is not
        // considered. Example at 1280x800: 1600x1600 gives 0.8, which results in 1280x1280.
        float standardW = Contants.screenWidth == 0 ? 1280 : Contants.screenWidth;
        float standardH = Contants.screenHeight == 0 ? 800 : Contants.screenHeight;
        float ratio = 1;

        if (originBitmapSize.x > standardW) {
            ratio = standardW / (originBitmapSize.x * 1f);
        } else if (originBitmapSize.y > standardH) {
            ratio = standardH / (originBitmapSize.y * 1f);
        }
        return ratio;
    }

    /**
     * 对某个view进行快照 （截屏）
     *
     * @param v
     * @return
     */
    public static Bitmap getSnapshot(View v) {

        Bitmap bitmap = null;
        // A view that is null or not yet laid out returns null after logging, so callers must
        // null-check.
        if (v == null || v.getWidth() == 0 || v.getHeight() == 0) {
            Log.e("oed.std", "getSnapshot failed");
        } else {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // The view draws its current state into the bitmap at its own size, with no scaling.
            v.draw(c);
        }
        return bitmap;
    }

    /**
     * bitmap转换成base64存成字符串
     * @param bitmap
     * @return
     */
    public static String bitmapToString(Bitmap bitmap) {
        // The quality of 60 has no effect on PNG output, because PNG is lossless and the quality
        // hint is ignored.
        return bitmapToString(bitmap, Bitmap.CompressFormat.PNG, 60);
    }


    /**
     * bitmap转换成base64存成字符串
     * @param bitmap
     * @param cmpMethod
     * @param compressRatio   压缩质量 0-100  （值越小，压缩比例越高）   default:  60
     * @return
     */
    public static String bitmapToString(Bitmap bitmap, Bitmap.CompressFormat cmpMethod, int compressRatio) {
        String imageString = null;
        // A null bitmap returns null instead of an empty string.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality only affects lossy formats such as JPEG, where lower values give smaller output.
        bitmap.compress(cmpMethod, compressRatio, bos);// (0-100)压缩文件
        byte[] b = bos.toByteArray();
        BASE64Encoder b64 = new BASE64Encoder();
        imageString = new String(b64.encodeBuffer(b));
        // Any newline characters in the encoded text are removed, so the stored string is a single
        // line. The decoder must accept unbroken input.
        if (imageString.indexOf("\n") > -1) {
            imageString = imageString.replaceAll("\n", "");
        }
        return imageString;
    }

    /**
     * 该方法可以把String类型的base64编码的字符串转换成Bitmap类型
     * @param bitmapString
     * @return
     */
    public static Bitmap bitmapFromString(String bitmapString) {
        Bitmap bmap = null;

        try {
            // An IOException from decoding is logged and turned into null. Invalid image bytes
            // also give null, because BitmapFactory returns null for them.
            bmap = decodeBitmapString(bitmapString);
        } catch (IOException e) {
            Log.e("com.melrolix", "Failed to decode image", e);
        }
        return bmap;
    }

    public static Bitmap decodeBitmapString(String str) throws IOException {
        Bitmap bmap;
        BASE64Decoder decoder = new BASE64Decoder();
        // getBytes uses the platform charset, which is enough for Base64 text since it is ASCII. A
        // null string throws NullPointerException here.
        byte[] b = decoder.decodeBuffer(new ByteArrayInputStream(str.getBytes()));
        bmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        return bmap;
    }

    /**
     * 生成默认宽高(250x160)的缩略图
     * @param imageString
     * @return
     */
    public static String getThumbnail(String imageString) {
        // These are the default thumbnail dimensions, 250x160.
        return getThumbnail(imageString, 250, 160);
    }

    /**
     * 生成指定宽高的缩略图
     * @param imageString
     * @param width
     * @param height
     * @return
     */
    public static String getThumbnail(String imageString, int width, int height) {
        Bitmap bitmap = bitmapFromString(imageString);
        // extractThumbnail scales the image to cover width x height and crops the center, so the
        // aspect ratio is kept and the edges are cut off.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        return bitmapToString(thumbnail);
    }

    /**
     * 根据指定的颜色对源图片的RGB通道做偏移，生成新的BITMAP对象
     *
     * @param bmpSrc      源Bitmap对象指针
     * @param targetColor 颜色参数，各通道值减去0x30后叠加到源图片对应的通道上
     * @return 返回的Bitmap对象，出错时返回null
     */
    public static Bitmap getColoredBitmap(Bitmap bmpSrc, int targetColor) {
        Bitmap bmpDest = null;
        if (null == bmpSrc) {
            return null;
        }

        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();

        // The output is always ARGB_8888 at the source size, whatever config the source uses.
        bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // The 4x5 color matrix keeps every channel and alpha, and adds a per-channel offset of
            // target minus 0x30. Example: a target red of 0xFF adds 207 to red, so a pixel with
            // red 40 becomes 247. A target green of 0x10 subtracts 32 from green. Results are
            // clamped to 0..255.
            float array[] = {1, 0, 0, 0, Color.red(targetColor) - 0x30, 0, 1, 0, 0, Color.green(targetColor) - 0x30, 0, 0, 1, 0, Color.blue(targetColor) - 0x30, 0, 0, 0, 1, 0};
            cm.set(array);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(bmpSrc, 0, 0, paint);
        }
        return bmpDest;
    }

    /*           创建半径为radios，中心点为<radios, radios>的BITMAP对象
     *            源图片覆盖整个圆
     **********************************************************************/
    public static Bitmap getRoundBitmap(Bitmap bmpSrc, float radios) {
        Bitmap bmpDest = null;
        if (null == bmpSrc) {
            return null;
        }

        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();
        // A radius that is not positive (also NaN) becomes half the shorter side, using integer
        // division. For 300x200 the radius is 100, giving a 200x200 result.
        if (!(radios > 0)) {
            if (bmpSrcWidth > bmpSrcHeight)
                radios = bmpSrcHeight / 2;
            else
                radios = bmpSrcWidth / 2;
        }
        // The radius is cast to int before doubling, so 10.6 gives a 20x20 bitmap while the circle
        // is still drawn with radius 10.6.
        bmpDest = Bitmap.createBitmap((int) radios * 2, (int) radios * 2, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            // The canvas is cleared to transparent, so everything outside the circle stays
            // transparent after the SRC_IN pass.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            // Only the alpha of this grey circle matters. It marks which pixels the source may
            // fill.
            canvas.drawCircle(radios, radios, radios, paint);

            // SRC_IN keeps source pixels only where the canvas already has alpha, which masks the
            // image to the circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The whole source rectangle is stretched into the 2r square, so a non-square source
            // is squashed rather than cropped.
            Rect rst = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            RectF dst = new RectF(0, 0, (2 * radios), (2 * radios));
            canvas.drawBitmap(bmpSrc, rst, dst, paint);
        }
        return bmpDest;
    }


    /*           创建倒角为rx, ry，边框为rect的BITMAP对象
     *            源图片覆盖整个矩形区域
     **********************************************************************/
    public static Bitmap getRoundedCornerBitmap(Bitmap bmpSrc, float rx, float ry) {
        if (null == bmpSrc) {
            return null;
        }
        Bitmap bmpDest = null;

        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();
        // The output is the same size as the source. Only the corners outside the rounded
        // rectangle become transparent.
        bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            final RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            // rx and ry are the corner radii on each axis. With 0 and 0 the mask covers the whole
            // bitmap and the output is a plain ARGB_8888 copy.
            canvas.drawRoundRect(rectF, rx, ry, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Source and destination rects are equal, so the image is drawn unscaled and then
            // masked by SRC_IN.
            canvas.drawBitmap(bmpSrc, rect, rect, paint);
        }
        return bmpDest;
    }


    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        if (null == bmpSrc) {
            return null;
        }

        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();

        // The copy always uses ARGB_8888, whatever config the source has.
        return duplicateBitmap(bmpSrc, bmpSrcWidth,bmpSrcHeight);
    }

    public static Bitmap duplicateBitmap(Bitmap bmpSrc, int bmpSrcWidth,int bmpSrcHeight) {
        if (null == bmpSrc) {
            return null;
        }

        Bitmap bmpDest = null;

        // The result is sized by the arguments, not by the source.
        bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            // The same rect is used for source and destination, so the top-left region is copied
            // unscaled. A target larger than the source leaves the extra area transparent.
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            // A recycled source yields a fully transparent bitmap of the requested size instead of
            // an exception.
            if (!bmpSrc.isRecycled())
                canvas.drawBitmap(bmpSrc, rect, rect, null);
        }
        return bmpDest;
    }


    /**
     * 对图片进行缩放
     *
     * @param bitmap
     * @param wScale
     * @param hScale
     * @return
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, float wScale, float hScale) {
        Matrix matrix = new Matrix();
        matrix.postScale(wScale, hScale);
        // Scaling uses the matrix with filtering on. Example: 0.5 and 2 on 400x300 gives 200x600.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
        return bmp;
    }

    /**
     * 改变原图大小
     *
     * @param bitmap
     * @param dstWidth
     * @param dstHeight
     * @return
     */
    public static Bitmap getSizedBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {

        if (bitmap != null) {
            // Filtering is off, so resizing uses nearest-neighbour sampling. A null input is
            // returned as null.
            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
        }

        return bitmap;
    }

    /**
     * 放大图像到全屏大小
     *
     * @param bitmap
     * @param wScale
     * @param hScale
     * @return
     */
    public static Bitmap getFullScreenBitmap(Bitmap bitmap, int wScale, int hScale) {
        // The multipliers are integers, so this can only keep or enlarge by whole factors.
        // Example: 200x150 with 3 and 2 gives 600x300.
        int dstWidth = bitmap.getWidth() * wScale;
        int dstHeight = bitmap.getHeight() * hScale;
        Bitmap result = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false);
        return result;
    }

    /**
     * 把字节数组转换为Bitmap对象
     *
     * @param data
     * @return
     */
    public static Bitmap byteArrayToBitmap(byte[] data) {
        Bitmap bitmap = null;
        if (data != null) {
            // A null array returns null. Bytes that are not an image also give null from
            // BitmapFactory.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }

    /**
     * 把一个Bitmap对象转换为字节数组
     *
     * @param bitmap
     * @return 返回的字节数组，出错时返回null
     */
    public static byte[] bitampToByteArray(Bitmap bitmap) {
        byte[] datas = null;
        if (bitmap != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG at quality 100 keeps every pixel and the alpha channel. The close on a
                // ByteArrayOutputStream has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                datas = baos.toByteArray();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    /**
     * 将Bitmap对象保存至文件
     *
     * @param context 上下文对象
     * @param bmp     Bitmap对象
     * @param name    输出到文件名称
     */
    public static void saveBitmapToFile(Context context, Bitmap bmp, String name) {
        try {
            // Null arguments or an empty name return silently without writing anything.
            if (context == null || bmp == null || name == null || name.length() <= 0)
                return;
            try {
                // The file is written to the app's private internal storage. MODE_PRIVATE
                // overwrites any existing file with that name.
                FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
        }
    }

    /**
     * 从指定的文件名中获取Bitmap对象
     *
     * @param file        图像资源文件对象
     * @param boundWidth
     * @param boundHeight
     * @return 返回的Bitmap对象，出现异常时返回null
     */
    public static Bitmap loadBitmapFromFile(File file, int boundWidth, int boundHeight) {
        try {
            Bitmap bmp = null;
            try {
                FileInputStream fis = new FileInputStream(file);
                // Both bounds must be positive for sampling to apply; otherwise the full image is
                // decoded.
                bmp = decodeStreamByBounds(fis, boundWidth, boundHeight);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        } finally {
        }

    }

    /**
     * 根据缩放系数，从指定的文件中提取Bitmap
     *
     * @param file
     * @param scale, scale为1时，加载完整版的图像
     * @return
     */
    public static Bitmap loadBitmapFromFile(File file, int scale) {
        try {
            Bitmap bmp = null;
            try {
                FileInputStream fis = new FileInputStream(file);
                // scale becomes inSampleSize. A scale of 4 on a 2000x1600 image decodes at about
                // 500x400.
                bmp = safeDecodeStream(fis, scale, " BitmapUtil.loadBitmapFromFile(file,scale)");
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        } finally {
        }

    }

    /**
     * 从文件名中获取Bitmap对象
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 返回的Bitmap对象，出现异常时返回null
     */
    public static Bitmap loadBitmapFromFile(Context context, String fileName) {
        Bitmap bitmap = null;
        if (context == null || fileName == null)
            return null;
        try {
            try {
                // An empty file name returns null without opening anything.
                if (fileName.length() > 0) {
                    FileInputStream fis = context.openFileInput(fileName);
                    // The image is decoded at full size (sample 1) in RGB_565, so any transparency
                    // is lost.
                    bitmap = safeDecodeStream(fis, 1, fileName + " BitmapUtil.loadBitmapFromFile(context,filename)");
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        } finally {
        }
    }

    /**
     * 把Drawable对象转换为Bitmap对象
     *
     * @param drawable
     * @return 返回的Bitmap对象，出现异常时返回null
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null)
            return null;

        // 取drawable的长宽
        int width = drawable.getIntrinsicWidth();
        // Drawables with no intrinsic size report -1. createBitmap throws for a non-positive width
        // or height.
        int height = drawable.getIntrinsicHeight();
        // 取drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应的bitmap
        bitmap = Bitmap.createBitmap(width, height, config);
        // Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565 at half the
        // memory per pixel.
        if (bitmap != null) {
            // 建立对应bitmap的画布
            Canvas canvas = new Canvas(bitmap);
            // setBounds fixes where the drawable draws. Without it, a drawable whose bounds are
            // still empty draws nothing.
            drawable.setBounds(0, 0, width, height);
            // 把drawable内容画到画布中
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 将指定的Bitmap对象保存至SDCard对应的路径文件中
     *
     * @param bmp:要保存的Bitmap对象
     * @param strPath：为要保存的路径和文件名
     */
    public static void saveBitmapToSDCard(Bitmap bmp, String strPath) {
        // Null or empty inputs return without writing anything.
        if (bmp == null || strPath == null || strPath.equalsIgnoreCase(""))
            return;

        try {
            File file = new File(strPath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The image is always written as PNG, whatever extension strPath has. The stream
                // is closed in finally even when writing fails.
                byte[] buffer = bitampToByteArray(bmp);
                fos.write(buffer);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将保存在SD上的图像文件转换为BITMAP对象
     *
     * @param strPath
     * @return
     */
    public static Bitmap loadBitmapFromSDCard(String strPath, Context context) {
        // The target size comes from BitmapUtils.getHalfScreenSize, so this overload decodes at a
        // reduced size for the given context.
        BitmapSize suitBitmapSize = BitmapUtils.getHalfScreenSize(context);
        return loadBitmapFromSDCard(strPath, context, suitBitmapSize);
    }


    public static Bitmap loadBitmapFromSDCard(String strPath, Context context, BitmapSize bitmapSize) {
        File file = new File(strPath);
        if (file.exists()) {
            // A path that does not exist returns null before any decoding is attempted.
            Bitmap resultBitmap = BitmapDecoder.decodeSampledBitmapFromFile(strPath, bitmapSize, new BitmapDisplayConfig().cloneNew().getBitmapConfig());
            return resultBitmap;
        } else {
            return null;
        }

    }

    public static Bitmap safeDecodeStream(InputStream is, int scale, String logInfo) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        // RGB_565 uses two bytes per pixel and drops alpha. With inJustDecodeBounds false, pixels
        // are decoded in a single pass.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The buffer wraps the given stream. Closing the buffer and then the original stream below
        // means the caller gets the stream back closed.
        BufferedInputStream bis = new BufferedInputStream(is, 1024);
        bitmap = BitmapFactory.decodeStream(bis, null, options);
        try {
            bis.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap decodeStreamByBounds(InputStream is, int max_width, int max_height) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int scale = 1;
        BufferedInputStream bis = new BufferedInputStream(is, 16 * 1024);
        // Bounds are measured only when both limits are positive. Otherwise scale stays 1 and the
        // full image is decoded.
        if (max_width > 0 && max_height > 0) {
            options.inJustDecodeBounds = true;
            // 只解码图片边界，用于计算采样率
            bis.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(bis, null, options);
            try {
                bis.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the bounds pass fails, both values are -1. Then -1/2 is 0, the loop below exits
            // at once, and scale stays 1.
            int w = options.outWidth;
            int h = options.outHeight;

            // 宽或高的一半仍不小于边界时，采样率翻倍
            while (true) {
                // Halving stops once both half-sizes are below their limits. Example: 4000x3000
                // with limits 1000x800 becomes 2000x1500 at scale 2, then 1000x750 at scale 4,
                // then stops because 500<1000 and 375<800. The image is decoded at scale 4.
                if (max_width > 0 && w / 2 < max_width && max_height > 0 && h / 2 < max_height)
                    break;
                w /= 2;
                h /= 2;
                scale *= 2;
            }
        }
        // This resets the bounds-only flag, so the second pass returns pixels instead of null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The second decode reads from the rewound buffer, not from is, so the header bytes
        // already read are read again.
        bitmap = BitmapFactory.decodeStream(bis, null, options);

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * 按比例缩放图片
     *
     * @param bmp
     * @param zf
     * @return
     */
    public static Bitmap zoom(Bitmap bmp, float zf) {
        Matrix matrix = new Matrix();
        // Uniform scale with filtering on. Example: 0.5 on 800x600 gives 400x300.
        matrix.postScale(zf, zf);
        Bitmap bm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return bm;
    }

    /**
     * 按比例缩放图片
     *
     * @param bmp
     * @param wf
     * @param hf
     * @return
     */
    public static Bitmap zoom(Bitmap bmp, float wf, float hf) {
        Matrix matrix = new Matrix();
        // Each axis is scaled independently, so unequal wf and hf change the aspect ratio.
        matrix.postScale(wf, hf);
        Bitmap bm = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return bm;
    }

    /**
     * 对View进行截图生成Bitmap对象，截图大小为View的大小
     *
     * @param screenView 要截图的View
     * @return 返回的Bitmap对象
     */
    public static Bitmap screenShot(View screenView) {
        return screenShot(screenView, -1, -1);
    }

    public static Bitmap screenShot(View screenView, int dw, int dh) {
        Bitmap bitmap = null;
        // The drawing cache must be on before getDrawingCache is read below. It is turned off
        // again before returning.
        screenView.setDrawingCacheEnabled(true);

        // A non-positive requested size falls back to the view size. If that is also 0, the screen
        // size from Contants is used.
        dw = (dw <= 0) ? screenView.getWidth() : dw;
        dh = (dh <= 0) ? screenView.getHeight() : dh;
        if (dw <= 0 || dh <= 0) {
            dw = Contants.screenWidth;
            dh = Contants.screenHeight;
        }
        Bitmap screenShot = screenView.getDrawingCache();
        // Without a cached image, the result is a blank ARGB_8888 bitmap of the target size rather
        // than null.
        if (screenShot == null) {
            bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createScaledBitmap(screenShot, dw, dh, true);
        }
        // Turning the cache off afterwards frees the cached bitmap. That is why the scaled copy is
        // built first.
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }


    public static Bitmap getRCB(Bitmap bitmap, float roundPX) {
        // Same masking as getRoundedCornerBitmap with equal radii on both axes. A null bitmap
        // throws here instead of returning null.
        Bitmap dstbmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstbmp);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rect2 = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        canvas.drawRoundRect(rect2, roundPX, roundPX, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return dstbmp;

    }

    public static int getFileTypeBg(String applyFileType) {
        // The match is exact and case-sensitive, so "PDF" or ".pdf" do not match. A null type
        // reaches the last branch.
        if ("pdf".equals(applyFileType)) {
            return R.drawable.elements_pdf;
        } else if ("doc".equals(applyFileType) || "docx".equals(applyFileType) || "txt".equals(applyFileType)) {
            return R.drawable.elements_doc;
        } else if ("xls".equals(applyFileType) || "xlsx".equals(applyFileType)) {
            return R.drawable.elements_xls;
        } else if ("jpg".equals(applyFileType) || "png".equals(applyFileType) || "bmp".equals(applyFileType) || "gif".equals(applyFileType)) {
            return R.drawable.elements_pic;
        } else if ("ppt".equals(applyFileType) || "pptx".equals(applyFileType)) {
            return R.drawable.elements_ppt;
        } else if ("mp4".equals(applyFileType) || "wmv".equals(applyFileType) || "3gp".equals(applyFileType) || "flv".equals(applyFileType) || "f4v".equals(applyFileType) || "rmvb".equals(applyFileType)
                || "swf".equals(applyFileType) || "avi".equals(applyFileType) || "mov".equals(applyFileType) || "mpg".equals(applyFileType)) {
            return R.drawable.elements_video;
        } else if ("mp3".equals(applyFileType) || "ogg".equals(applyFileType) || "wav".equals(applyFileType)) {
            return R.drawable.elements_audio;
        } else if("html".equals(applyFileType)){
            return R.drawable.elements_doc;
        }else {
            // The caller must treat 0 as "no icon", because it is not a valid resource id.
            return 0;// no exist type->return empty
        }
    }

    /**
     * 从assets资源文件中获取Bitmap对象
     *
     * @param context     上下文
     * @param file_name   文件名
     * @param display_w   指定显示宽
     * @param display_h   指定显示长
     * @return 返回的Bitmap对象，出现异常时返回null
     */
    public static Bitmap getBitmapFromAssets(Context context, String file_name, float display_w, float display_h) {
        Bitmap bitmap = null;

        try {
            InputStream is = context.getAssets().open(file_name);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // The bitmap is decoded with default options, so the Options built above do not change
            // how it is decoded.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

            float bitmap_w = bitmap.getWidth();
            float bitmap_h = bitmap.getHeight();

            Matrix matrix = new Matrix();

            // A square is cropped from the top-left, with side equal to the shorter dimension, and
            // scaled by the ratio of the matching display size. Example: 800x600 with display
            // height 300 gives be=0.5, crops 600x600 and returns 300x300.
            if (bitmap_w >= bitmap_h) {
                float be = display_h / bitmap_h;
                matrix.postScale(be, be);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmap_h, (int) bitmap_h, matrix, true);
            } else {
                float be = display_w / bitmap_w;
                matrix.postScale(be, be);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmap_w, (int) bitmap_w, matrix, true);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 将android端坐标映射到ppt规范
     *
     * @param l
     * @param t
     * @param r
     * @param b
     * @return
     */
    public static float[] getStandardizedRect(float l, float t, float r, float b) {
        float[] rect = new float[4];
        // Both axes use the width ratio, so x and y scale alike. Example: if screenWidth is twice
        // the standard width, the ratio is 0.5 and 100 maps to 50. A screenWidth of 0 makes the
        // ratio infinite.
        float ratio = 1.0f * Contants.STANDARD_SCREEN_WIDTH / Contants.screenWidth;
        rect[0] = l * ratio;
        rect[1] = t * ratio;
        rect[2] = r * ratio;
        rect[3] = b * ratio;
        return rect;
    }

    /**
     * 将ppt端的坐标映射到android端
     *
     * @param l
     * @param t
     * @param r
     * @param b
     * @return
     */
    public static float[] getRealRect(float l, float t, float r, float b) {
        float[] rect = new float[4];
        // This is the inverse of getStandardizedRect. Running a rect through both returns the
        // original values, up to float rounding.
        float ratio = 1.0f * Contants.screenWidth / Contants.STANDARD_SCREEN_WIDTH;
        rect[0] = l * ratio;
        rect[1] = t * ratio;
        rect[2] = r * ratio;
        rect[3] = b * ratio;
        return rect;
    }

    /**
     * 标准化matrix，即将 pptx里的特征矩阵同安卓端的特征矩阵接轨
     *
     * @param m
     */
    public static void standardizeMatrix(float[] m) {
        standardizeMatrix(m, Contants.screenWidth, Contants.screenHeight);
    }

    /**
     * 标准化matrix，即将 pptx里的特征矩阵同安卓端的特征矩阵接轨
     * <p>
     * 按当前屏幕宽度与标准宽度之比缩放matrix的第9个值
     *
     * @param m 变换的矩阵
     * @param w 当前的屏幕的宽度
     * @param h 当前屏幕的高度
     */
    public static void standardizeMatrix(float[] m, int w, int h) {
        // Only the width sets the factor, and h does not affect the result. The factor is computed
        // before the null check, which does no harm because the array is not touched until after
        // it.
        float comp = w * 1.0f / Contants.STANDARD_SCREEN_WIDTH;
        if (m == null || m.length < 9)
            return;
        // Index 8 is the last entry of a 3x3 matrix in row-major order, as returned by
        // Matrix.getValues. Arrays shorter than 9 are left unchanged.
        m[8] *= comp;
    }

    /**
     * 即将Matrix按照当前的设备屏幕坐标实体化
     *
     * @param m
     */
    public static void realizeMatrix(float[] m) {
        realizeMatrix(m, Contants.screenWidth, Contants.screenHeight);
    }

    /**
     * 即将Matrix按照当前的指定的设备屏幕坐标实体化
     * <p>
     * 按标准宽度与当前屏幕宽度之比缩放matrix的第9个值
     * @param m 变换的矩阵
     * @param w 当前的屏幕的宽度
     * @param h 当前屏幕的高度
     */
    public static void realizeMatrix(float[] m, int w, int h) {
        // This factor is the reciprocal of the one in standardizeMatrix, so realizing a
        // standardized matrix with the same width restores m[8]. A width of 0 makes it infinite.
        float comp = Contants.STANDARD_SCREEN_WIDTH * 1.0f / w;

        if (m == null || m.length < 9)
            return;
        m[8] *= comp;
    }

    public static void loadBitmapWidgets(SketchPadViewDTO sketchPadViewDTO) throws Exception {
        //直接生成bitmap对象，不用异步加载，操作完直接用
        if (sketchPadViewDTO == null || sketchPadViewDTO.getWidgets() == null || sketchPadViewDTO.getWidgets().isEmpty())
            return;
        // Bitmaps are decoded on the calling thread, so this should not run where blocking
        // matters.
        Bitmap bmp;
        for (SketchPadViewDTO.SketchPadWidgetDTO widget : sketchPadViewDTO.getWidgets()) {
            // Widgets that already hold a bitmap are skipped, so repeated calls decode only the
            // missing ones. A failed decode stores null and is retried next time.
            if (widget.getBitmapObject() != null)
                continue;
            String url = widget.getUrl();
            String bitmap = widget.getBitmap();
            // The URL is used only when there is no inline Base64 image. When both are present,
            // the inline string wins.
            if (url != null && !url.isEmpty() && (bitmap == null || bitmap.isEmpty())) {
                bmp = BitmapUtils.tryGetImageBitmap(widget.getUrl());
                widget.setBitmapObject(bmp);
            } else if (bitmap != null && !bitmap.isEmpty()) {
                bmp = BitmapUtil.bitmapFromString(widget.getBitmap());
                widget.setBitmapObject(bmp);
            }
        }
    }


    public static List<AutoLayoutBitmapInfo> autoLayoutBitmaps(@NonNull List<Bitmap> bitmaps) {
        return autoLayoutBitmaps(bitmaps, true);
    }

    public static List<AutoLayoutBitmapInfo> autoLayoutBitmaps(@NonNull List<Bitmap> bitmaps, boolean needStandardlize) {
        final float MARGIN_LEFT_RIGHT = 20;
        final float MARGIN_TOP_BOTTOM = 10;
        final float MARGIN_BETWEEN = 5;

        // Layout is computed in standard board units and converted to screen pixels only at the
        // end, so results scale with the device.
        List<AutoLayoutBitmapInfo> matrixList = new ArrayList<>();
        float x_start = MARGIN_LEFT_RIGHT, y_start = MARGIN_TOP_BOTTOM;
        // Despite the names, x_end and y_end are usable widths and heights: the full standard size
        // minus both margins. They are not end coordinates.
        float x_end = Contants.STANDARD_SCREEN_WIDTH - 2 * MARGIN_LEFT_RIGHT, y_end = Contants.STANDARD_SCREEN_HEIGHT - 2 * MARGIN_TOP_BOTTOM;
        long two_bitmap_width = 0, twoBitmapHeight = 0;
        long maxBitmapWidth = 0, maxBitmapHeight = 0;
        long curHorizSum = 0, curVerticalSum = 0;
        int bestCellCols = 1;

        for (Bitmap bitmap : bitmaps) {
            // The screen-fitted sizes are used only for these totals and maxima, which decide grid
            // versus row and the target aspect. Later loops size cells and scales from the
            // original bitmaps.
            Bitmap bm = needStandardlize ? BitmapUtil.getScaleBitmap(bitmap) : bitmap;
            curHorizSum = bm.getWidth();
            curVerticalSum = bm.getHeight();

            two_bitmap_width += curHorizSum;
            twoBitmapHeight += curVerticalSum;

            if (curHorizSum > maxBitmapWidth) {
                maxBitmapWidth = curHorizSum;
            }
            if (curVerticalSum > maxBitmapHeight) {
                maxBitmapHeight = curVerticalSum;
            }
        }
        //判断是否需要呈网格状排列
        boolean needOrganizeInGrid = (maxBitmapHeight > y_end || two_bitmap_width + MARGIN_BETWEEN * (bitmaps.size() - 1) > x_end);

        float perfectWidth = Contants.STANDARD_SCREEN_WIDTH, perfectHeight = Contants.STANDARD_SCREEN_HEIGHT, minScaleRatio = Integer.MAX_VALUE;

        // A grid is needed when the tallest image exceeds the usable height, or the images side by
        // side with gaps exceed the usable width. An empty list never meets this and leaves the
        // row branch with zero columns, but the placement loop then does not run and an empty list
        // is returned.
        if (needOrganizeInGrid) {
            // The target shape is the total width over the total height of all images. Example:
            // four 400x300 images give 1600/1200 = 1.33.
            float perfectRatio = two_bitmap_width * 1f / (twoBitmapHeight <= 0 ? 1 : twoBitmapHeight);
            double minRatioDifference = Integer.MAX_VALUE;
            int mCellRows = 1, mCellCols = 1;
            float cellWidth, cellHeight;
            float cur_w_h_Ratio;
            float ratioDifference;
            int totalBitmap = bitmaps.size();
            // Every row count from 1 to n is tried, with columns = ceil(n/rows). For 4 images that
            // gives 1x4, 2x2, 3x2 and 4x1. The cell size is the usable area minus gaps, divided
            // evenly.
            for (int i = 1; i <= totalBitmap; i++) {
                mCellRows = i;
                mCellCols = (int) Math.ceil(totalBitmap * 1.0 / i);
                cellWidth = (1f * x_end - (mCellCols - 1) * MARGIN_BETWEEN) / mCellCols;
                cellHeight = (1f * y_end - (mCellRows - 1) * MARGIN_BETWEEN) / mCellRows;
                cur_w_h_Ratio = cellWidth / cellHeight;
                ratioDifference = Math.abs(cur_w_h_Ratio - perfectRatio);
                // The strict less-than keeps the first layout on ties, so fewer rows win. Cell
                // sizes are truncated to whole units.
                if (ratioDifference < minRatioDifference) {
                    minRatioDifference = ratioDifference;
                    perfectWidth = (int) cellWidth;
                    perfectHeight = (int) cellHeight;
                    bestCellCols = mCellCols;
                }
            }
        } else {
            // In the single-row case, all images share the usable width equally and each cell
            // takes the full usable height.
            bestCellCols = bitmaps.size(); //整行排列

            perfectWidth = (x_end - MARGIN_BETWEEN * (bestCellCols - 1)) / bestCellCols;
            perfectHeight = y_end;
        }

        float ratioPercent = 0, hRatioPercent, wRatioPercent;
        for (Bitmap bitmap : bitmaps) {
            // Each image gets the largest scale that fits its cell, and the smallest of these is
            // shared by every image so they keep equal relative size. Example: a 600x340 cell and
            // a 1200x400 image give 0.5 and 0.85, so 0.5.
            wRatioPercent = 1f * perfectWidth / bitmap.getWidth();                  //计算宽度比例
            hRatioPercent = 1f * perfectHeight / bitmap.getHeight();                //计算高度比例
            ratioPercent = (wRatioPercent < hRatioPercent) ? wRatioPercent : hRatioPercent;
            if (ratioPercent < minScaleRatio) {
                minScaleRatio = ratioPercent;              //获取最小比例
            }
        }
        // The cap at 1 means images are never enlarged, even when every cell is larger than its
        // image.
        if (minScaleRatio > 1)
            minScaleRatio = 1;

        int column, row;
        Bitmap bmp;
        Matrix matrix;
        float[] rect;

        // Using the smaller of the two screen ratios keeps the board's aspect ratio on screens
        // whose shape differs from the standard one, at the cost of unused space along one axis.
        float ratioW = 1f * Contants.screenWidth / Contants.STANDARD_SCREEN_WIDTH;
        float ratioH = 1f * Contants.screenHeight / Contants.STANDARD_SCREEN_HEIGHT;
        //使用更小的缩放比
        float screenRatio = Math.min(ratioW, ratioH);

        float targetPosHorizNum, targetPosVerticalNum, targetBitmapWidthInCell, targetBitmapHeightInCell, anotherHMove = 0, anotherVMove = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            // Cells are filled in row-major order. With 2 columns, index 3 lands in row 1, column
            // 1.
            row = i / bestCellCols;
            column = i % bestCellCols;
            bmp = bitmaps.get(i);

            // This is the cell's top-left corner in standard units: the margin plus whole cells
            // and gaps before it.
            targetPosHorizNum = x_start + column * (perfectWidth + MARGIN_BETWEEN);
            targetPosVerticalNum = y_start + row * (perfectHeight + MARGIN_BETWEEN);

            targetBitmapWidthInCell = bmp.getWidth() * minScaleRatio;
            targetBitmapHeightInCell = bmp.getHeight() * minScaleRatio;

            // The offsets center the scaled image in its cell. Example: a 600-wide cell with a
            // 400-wide image at 0.5 gives 200 wide and a 200 offset on each side.
            anotherHMove = (perfectWidth - targetBitmapWidthInCell) / 2;
            anotherVMove = (perfectHeight - targetBitmapHeightInCell) / 2;

            // 当前bitmap在新的矩形内外边距会有变化，针对这种情况我们单独做处理
            targetPosHorizNum += anotherHMove;
            targetPosVerticalNum += anotherVMove;


            matrix = new Matrix();
            // The matrix translates first and then scales about the translated point, so the
            // bitmap's origin lands on the target position while its size is multiplied by
            // minScaleRatio times screenRatio.
            matrix.postTranslate(targetPosHorizNum * screenRatio, targetPosVerticalNum * screenRatio);
            matrix.postScale(minScaleRatio * screenRatio, minScaleRatio * screenRatio, targetPosHorizNum * screenRatio, targetPosVerticalNum * screenRatio);

            // The rect holds left, top, right and bottom in standard units. It matches the area
            // the matrix maps the bitmap onto.
            rect = new float[4];
            rect[0] = targetPosHorizNum;
            rect[1] = targetPosVerticalNum;
            rect[2] = bmp.getWidth() * minScaleRatio + targetPosHorizNum;
            rect[3] = bmp.getHeight() * minScaleRatio + targetPosVerticalNum;
            for (int j = 0; j < rect.length; j++) {
                // The rect is converted to screen pixels with the same factor the matrix used, so
                // both describe the same on-screen box.
                rect[j] *= screenRatio;
            }
            AutoLayoutBitmapInfo autoLayoutBitmapInfo = new AutoLayoutBitmapInfo();
            autoLayoutBitmapInfo.setBitmap(bmp);
            autoLayoutBitmapInfo.setMatrix(matrix);
            autoLayoutBitmapInfo.setRect(rect);

            matrixList.add(autoLayoutBitmapInfo);
        }
        return matrixList;
    }
}
