/*
 * Loads, scales, caches and displays bitmaps for image views through two paths. In the first, the
 * display-style methods set the loading and failed images on this instance's BitmapXUtils and then
 * hand it a view, a URL and a callback that puts the result on the view. In the second, URLs are
 * fetched directly with URLConnection, with retries and a proxy fallback, into a Bitmap or an
 * OedBitmap (the decoded image plus its raw bytes). Those results go to a static LruCache or are
 * sent through a Handler to a view. The cache, the thread pool and the view-to-URL map are static
 * and shared by every instance, while the default bitmaps belong to each instance.
 */
package com.cysano.foxutils.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.io.ByteStreams;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.media.OedBitmap;
import com.melrolix.commons.utils.BitmapUtils;
import com.melrolix.commons.utils.Closer;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.SdCardUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.xutils.BitmapXUtils;
import com.melrolix.commons.xutils.bitmap.BitmapCacheListener;
import com.melrolix.commons.xutils.bitmap.BitmapCommonUtils;
import com.melrolix.commons.xutils.bitmap.BitmapDisplayConfig;
import com.melrolix.commons.xutils.bitmap.callback.BitmapLoadCallBack;
import com.melrolix.commons.xutils.bitmap.callback.BitmapLoadFrom;
import com.melrolix.commons.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.melrolix.commons.xutils.bitmap.core.BitmapSize;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Suppresses lint's API-level check for the whole class, which covers calls such as
 * View.setBackground and Bitmap.setWidth made below.
 */
@SuppressLint("NewApi")
public class BitmapManager {

    public final static String TAG = "FoxUtils-BitmapManager";

    /**
     * Used with the next constant only by tryGetImageOedBitmap, as the requested width and height
     * for CalculateInSampleSize.
     */
    public final static int MaxHtmlImageWidth = 768;
    public final static int MaxHtmlImageHeight = 1024;

    /**
     * Three days in milliseconds: 60 * 60 * 24 * 3 * 1000 = 259,200,000, which fits in an int.
     * isCacheFileFailure compares a file's age against it.
     */
    private static final int CACHE_TIME = 60 * 60 * 24 * 3 * 1000; // 缓存失效时间

    /**
     * Keyed by URL. It is filled by the background thread in loadBitmap(Context, ...) and read by
     * getBitmapFromCache.
     */
    private static LruCache<String, Bitmap> cache;

    /**
     * A fixed set of eight workers shared by all instances; queueJob is its only user.
     */
    private static ExecutorService pool;

    /**
     * Holds the most recent URL queued for each view, so that a late result for an earlier URL is
     * dropped. Weak keys let a discarded view be collected, and the wrapper makes access
     * synchronized.
     */
    private static Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());

    private Bitmap defaultBmp;
    private Bitmap defaultTeacherBmp;
    private Bitmap defaultParentBmp;
    private Bitmap defaultStudentBm;
    private Bitmap defaultReceiverBm;
    private String contactAvatarPath;
    private BitmapXUtils bitmapUtils;

    private DefaultBitmapLoadCallBack<ImageView> avatarcallback;
    private DefaultBitmapLoadCallBack<ImageView> picCallback;
    private DefaultBitmapLoadCallBack<LinearLayout> llPicCallback;

    // 使用最大可用内存值的1/8作为缓存的大小。
    static {
        // maxMemory returns a long, so it is clamped before the cast. For example, a 256 MB heap
        // gives 268,435,456, and the next line makes that 33,554,432.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int cacheSize = maxMemory / 8;

        cache = new LruCache<String, Bitmap>(cacheSize);

        pool = Executors.newFixedThreadPool(8);
    }

    /**
     * Uses the application-wide context from AppContext.
     */
    public BitmapManager() {
        this(AppContext.getInstance());
    }

    public BitmapManager(Context context) {
        // One BitmapXUtils per manager. Every configDefault call made on it stays in effect for
        // all later display calls through this instance, so each display path sets its images
        // first.
        bitmapUtils = new BitmapXUtils(context);

        // Avatar results are shown with corners rounded to a radius of 8.
        avatarcallback = new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                // 显示圆角头像
                container.setImageBitmap(
                        BitmapUtils.getRoundedCornerBitmap(bitmap, 8.0F));
            }
        };
        picCallback = new DefaultBitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setImageBitmap(bitmap);
            }
        };
        // Shows the loaded bitmap as the layout's background instead of as an image.
        llPicCallback = new DefaultBitmapLoadCallBack<LinearLayout>() {
            @Override
            public void onLoadCompleted(LinearLayout container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                BitmapDrawable bd = new BitmapDrawable(AppContext.getInstance().getResources(), bitmap);
                container.setBackground(bd);
            }
        };
    }

    /**
     * The supplied bitmap becomes the loading and failed image for the loadBitmap overloads that
     * pass defaultBmp.
     */
    public BitmapManager(Bitmap def) {
        this(AppContext.getInstance());
        defaultBmp = def;
    }

    public BitmapXUtils getBitmapTools() {
        return bitmapUtils;
    }

    public void setDefaultBmp(Bitmap bmp) {
        defaultBmp = bmp;
    }

    /**
     * Tries the named local file first. If that file decodes and a callback is given, the callback
     * gets the bitmap directly, with null uri, config and source. Otherwise the URL is displayed
     * over the network, with the local bitmap (which may be null) as the placeholder.
     */
    public void loadBitmap(String url, String fileName, ImageView imageView,
                           BitmapLoadCallBack<ImageView> callBack) {
        if (StringUtils.isEmpty(fileName)) {
            display(imageView, url, callBack, null);
        } else {
            Bitmap bm = null;
            try {
                bm = BitmapUtils.loadBitmapFromSdCard(imageView.getContext(),
                        fileName);
            } catch (FileNotFoundException e) {
                // A missing file is only logged. bm stays null, so control falls through to the
                // network display.
                Log.e(TAG, "Abnormal loading local image");
            }
            if (bm != null && callBack != null) {
                callBack.onLoadCompleted(imageView, null, bm, null, null);
            } else {
                display(imageView, url, callBack, bm);
            }
        }
    }

    /**
     * Uses the instance's defaultBmp and a 0x0 size.
     */
    public boolean loadBitmap(String url, String filePath, String fileName,
                              ImageView imageView) {
        return loadBitmap(url, filePath, fileName, imageView, defaultBmp, 0, 0,
                true);
    }

    public boolean loadBitmap(String url, String filePath, String fileName,
                              ImageView imageView, boolean isFromServer) {
        return loadBitmap(url, filePath, fileName, imageView, defaultBmp, 0, 0,
                isFromServer);
    }

    /**
     * A null default falls back to the two drawable resources, so no earlier configuration carries
     * over into this call.
     */
    public void display(ImageView container, String uri, BitmapLoadCallBack<ImageView> callBack,
                        Bitmap defaultBm) {
        if (defaultBm != null) {
            bitmapUtils.configDefaultLoadingImage(defaultBm);
            bitmapUtils.configDefaultLoadFailedImage(defaultBm);
        } else {
            bitmapUtils.configDefaultLoadingImage(R.drawable.oed_std_half_rect_bg);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.oed_std_pic_image_not_found_normal);
        }
        bitmapUtils.display(container, uri, callBack);
    }

    /**
     * Sets no placeholder, so whatever images the last configure call on this instance set are
     * reused.
     */
    public void loadAdBmp(ImageView imageView, String url,
                          DefaultBitmapLoadCallBack<ImageView> callback) {
        bitmapUtils.display(imageView, url, callback);
    }

    /**
     * With a null defAvatar the loading and failed images configured earlier stay in effect, and
     * the result is shown rounded through avatarcallback.
     */
    private boolean loadAvatarBmp(String url, String filePath, String fileName,
                                  ImageView imageView, Bitmap defAvatar) {
        if (defAvatar != null) {
            bitmapUtils.configDefaultLoadingImage(defAvatar);
            bitmapUtils.configDefaultLoadFailedImage(defAvatar);
        }
        bitmapUtils.display(imageView, url, avatarcallback);
        return true;
    }

    public boolean loadBitmap(String url, String filePath, String fileName,
                              ImageView imageView, Bitmap defaultBmp) {
        return loadBitmap(url, filePath, fileName, imageView, defaultBmp, 0, 0,
                true);
    }

    /**
     * Resets the maximum size to BitmapSize.ZERO before displaying. getBmFromCache sets it to the
     * screen size instead, so whichever of the two ran last governs later decodes on this
     * instance.
     */
    public boolean loadBitmap(String url, String filePath, String fileName,
                              ImageView imageView, Bitmap defaultBmp, int width, int height,
                              boolean isLoadServer) {
        bitmapUtils.configDefaultBitmapMaxSize(BitmapSize.ZERO);
        if (defaultBmp != null) {
            bitmapUtils.configDefaultLoadingImage(defaultBmp);
            bitmapUtils.configDefaultLoadFailedImage(defaultBmp);
        } else {
            bitmapUtils
                    .configDefaultLoadFailedImage(R.drawable.oed_std_half_rect_bg);
            bitmapUtils
                    .configDefaultLoadingImage(R.drawable.oed_std_half_rect_bg);
        }
        bitmapUtils.display(imageView, url, picCallback);
        return true;
    }

    /**
     * Reports true when the file is missing or is older than CACHE_TIME. For example, a file last
     * modified four days ago is 345,600,000 ms old, which is more than 259,200,000, so the result
     * is true. Double slashes are collapsed first: "a//b" becomes "a/b".
     */
    public boolean isCacheFileFailure(String cachefile) {
        boolean failure = false;
        cachefile = cachefile.replaceAll("//", "/");
        cachefile = SdCardUtils.foarmatSdCardPath(AppContext.getInstance(), cachefile);
        File file = new File(cachefile);
        if (file.exists()
                && System.currentTimeMillis() - file.lastModified() > CACHE_TIME) {
            failure = true;
        } else if (!file.exists()) {
            failure = true;
        }
        return failure;
    }

    /**
     * Normalizes the path the same way as isCacheFileFailure but checks only that the file exists,
     * not its age.
     */
    public boolean isCacheFileExists(String cachefile) {
        String s = cachefile.replaceAll("//", "/");
        return FileUtils.isFileExist(SdCardUtils.foarmatSdCardPath(AppContext.getInstance(), s));
    }

    /**
     * Builds one message (what 10002, with the url and resId in a map) and sends it on both
     * branches. A cached URL is signalled at once and returns true. Otherwise a new thread
     * downloads the image and caches it, and the method returns false, meaning the result is
     * pending.
     */
    public boolean loadBitmap(Context context, final String url,
                              final String filePath, final String resId, final Handler handler) {
        Bitmap bitmap = getBitmapFromCache(url);
        final Message msg = new Message();
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        map.put("resId", resId);
        msg.what = 10002;
        msg.obj = map;
        if (null != bitmap) {
            handler.sendMessage(msg);
            return true;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap downloaded = downloadBitmap(url, 0, 0, filePath, resId, 0);
                    if (downloaded != null) {
                        // Only non-null results are stored, since LruCache.put rejects a null
                        // value.
                        cache.put(url, downloaded);
                    }
                    // Sent even when the download failed. The receiver must look up the cache
                    // again to learn whether a bitmap arrived.
                    handler.sendMessage(msg);
                }
            }).start();
            return false;
        }
    }

    @SuppressLint("NewApi")
    public Bitmap getBitmapFromCache(String url) {
        Bitmap bitmap = cache.get(url);
        return bitmap;
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the main thread. A result is applied only if the map entry and the view's
     * tag both still equal url. The tag must therefore be set, and not null, before the job runs.
     */
    public void queueJob(final String url, final String filePath,
                         final String fileName, final ImageView imageView, final int width,
                         final int height, final float roundPx) {
        imageViews.put(imageView, url);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String tag = imageViews.get(imageView);
                if (tag != null && tag.equals(url)) {
                    if (url.equals(imageView.getTag().toString())
                            && msg.obj != null) {
                        imageView.setImageBitmap((Bitmap) msg.obj);
                    }
                }
            }

        };

        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Takes a pooled message; obj is null when the download failed, and the handler
                // then skips it.
                Message message = Message.obtain();
                message.obj = downloadBitmap(url, width, height, filePath,
                        fileName, roundPx);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches through the app-wide manager's getImageBitmap. The result is scaled only when both
     * sizes are positive and the fetch succeeded. For example, width 100 and height 0 returns the
     * image at its own size.
     */
    @SuppressLint("NewApi")
    public Bitmap downloadBitmap(String url, int width, int height,
                                 String filePath, String fileName, float roundPx) {

        final Bitmap bitmap = AppContext.getBitmapManager().getImageBitmap(url);
        Bitmap b = null;
        if (bitmap != null && width > 0 && height > 0) {
            b = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else {
            b = bitmap;
        }

        return b;
    }


    /**
     * Fails with an exception once getOedImageBitmap has used up its attempts. A scaled result
     * keeps the original downloaded bytes, and a null decoded bitmap is returned unscaled.
     */
    public OedBitmap downloadOedBitmap(String url, int width, int height,
                               String filePath, String fileName, float roundPx) throws Exception {
        OedBitmap oedBitmap = AppContext.getBitmapManager().getOedImageBitmap(url);
        OedBitmap b = null;
        if (width > 0 && height > 0 && oedBitmap.getBitmap() != null) {
            Bitmap bitmap = oedBitmap.getBitmap();
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            b = new OedBitmap(newBitmap, oedBitmap.getOriginBytes());
        } else {
            b = oedBitmap;
        }

        return b;
    }

    /**
     * Decoded once from resources and then kept by this instance; ctx is used only on that first
     * call. The next three getters follow the same pattern.
     */
    public Bitmap getDefaultTeacherBmp(Context ctx) {
        if (defaultTeacherBmp == null) {
            defaultTeacherBmp = BitmapFactory.decodeResource(ctx.getResources(),
                    R.drawable.oed_std_avatar_default_teacher);
        }
        return defaultTeacherBmp;
    }

    public Bitmap getDefaultParentBmp(Context ctx) {
        if (defaultParentBmp == null) {
            defaultParentBmp = BitmapFactory.decodeResource(ctx.getResources(),
                    R.drawable.oed_std_avatar_default_parent);
        }
        return defaultParentBmp;
    }

    public Bitmap getDefaultStudentBm(Context ctx) {
        if (defaultStudentBm == null) {
            defaultStudentBm = BitmapFactory.decodeResource(ctx.getResources(),
                    R.drawable.oed_std_avatar_default_student);
        }
        return defaultStudentBm;
    }

    public Bitmap getDefaultHWReceiverBm(Context ctx) {
        if (defaultReceiverBm == null) {
            defaultReceiverBm = BitmapFactory.decodeResource(
                    ctx.getResources(), R.drawable.oed_std_avatar_group_default);
        }
        return defaultReceiverBm;
    }

    public String getContactAvatarPath() {
        if (StringUtils.isEmpty(contactAvatarPath)) {

        }
        return contactAvatarPath;
    }

    /**
     * Returns null both when the disk cache has no file for the URI and when its file has since
     * been deleted.
     */
    public String getBitmapFilePathFromDiskCache(String uri) {
        File file = bitmapUtils.getBitmapFileFromDiskCache(uri);
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Returns the cached file only if it still exists on disk; a null from the cache stays null.
     */
    public File getBitmapFileFromDisk(String uri) {
        File file = bitmapUtils.getBitmapFileFromDiskCache(uri);
        if (file != null && !file.exists()) {
            file = null;
        }
        return file;
    }

    public void clearAvatarCache(String uri) {
        bitmapUtils.clearCache(uri);
    }

    /**
     * 从磁盘中删除指定图片
     */
    public void clearDiskCache(String uri) {
        bitmapUtils.clearDiskCache(uri);
    }

    /**
     * 从内存中删除指定图片
     */
    public void clearMemoryCache(String uri) {
        bitmapUtils.clearMemoryCache(uri);
    }

    public File getBitmapFileFromDiskCache(String uri) {
        return bitmapUtils.getBitmapFileFromDiskCache(uri);
    }

    /**
     * Checks memory first and then disk. Setting the maximum size to the screen size here also
     * changes later display calls on this instance.
     */
    public Bitmap getBmFromCache(String uri) {
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
                .getScreenSize(AppContext.getInstance()));
        Bitmap bitmap = bitmapUtils.getBitmapFromMemCache(uri, null);
        if (bitmap == null) {
            bitmap = bitmapUtils.getBitmapFromDiskCache(uri, null);
        }
        return bitmap;
    }

    public boolean addBitmapToDiskCache(String uri, Bitmap bitmap, int quality) {
        return bitmapUtils.addBitmapToDiskCache(uri, bitmap, quality);
    }

    /**
     * 添加磁盘缓存
     */
    public boolean addImageFileToDiskCache(String uri, String fileName,
                                           int quality) {
        return bitmapUtils.addImageFileToDiskCache(uri, fileName, quality);
    }

    /**
     * 设置BitmapCacheListener
     */
    public void setBitmapCacheListener(BitmapCacheListener bitmapCacheListener) {
        bitmapUtils.getGlobalConfig().setBitmapCacheListener(
                bitmapCacheListener);
    }

    // 得到图片
    public Bitmap getImageBitmap(String url) {
        // Makes up to three attempts and returns on the first one that throws nothing.
        // decodeStream returns null instead of throwing for data it cannot decode, so a non-image
        // response is not retried. A null or blank URL returns null without any request.
        if (!StringUtils.isNullOrWhiteSpaces(url)) {
            final int retryCount = 3;
            Bitmap bitmap = null;

            for (int i = 0; i < retryCount; i++) {
                InputStream is = null;
                try {
                    URL aURL = new URL(url);
                    URLConnection conn = aURL.openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    bitmap = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();
                    return bitmap;
                } catch (Exception e) {
                    Log.e(TAG, "Error getting bitmap", e);
                } finally {
                    // Closes the stream on the exception path, where the explicit close calls were
                    // skipped.
                    Closer.close(is);
                }
            }

            return bitmap;
        }

        return null;
    }

    /**
     * Makes a single attempt using the timeout and cache settings of getUrlConnection, and
     * rethrows any failure unchanged.
     */
    public Bitmap tryGetImageBitmap(String url) throws Exception {
        try {
            URLConnection conn = getUrlConnection(url);
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            Bitmap bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            return bm;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each attempt may itself fall back to the proxy, so one call can make up to six requests. A
     * bare Exception is thrown after three failed attempts.
     */
    public OedBitmap getOedImageBitmap(String url) throws Exception {
        final int retryCount = 3;
        for (int i = 0; i < retryCount; i++) {
            try {
                return tryGetImageOedBitmap(url);
            } catch (Exception e) {
                Log.e(TAG, "Error getting bitmap", e);
            }
        }
        throw new Exception();
    }

    /**
     * Reads the whole body into memory, decodes only the bounds to choose a sample size, then
     * decodes for real. Any exception is reported and retried once through the proxy, and a proxy
     * failure is reported and rethrown. Undecodable bytes raise no exception, so they produce an
     * OedBitmap with a null bitmap and no proxy call.
     */
    public OedBitmap tryGetImageOedBitmap(String url) throws Exception {
        InputStream is = null;
        OedBitmap imageByProxy = null;
        try {
            URLConnection conn = getUrlConnection(url);
            conn.connect();
            is = conn.getInputStream();
            // The stream can be read only once, so both decode passes work from this single byte
            // array, which is also kept in the OedBitmap.
            byte[] bytes = ByteStreams.toByteArray(is);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Arguments map to reqWidth = 768 and reqHeight = 1024.
            int sampleSize = CalculateInSampleSize(options, MaxHtmlImageWidth, MaxHtmlImageHeight);
            if (sampleSize > 1) {
                Log.i(TAG, "decode bitmap using a small size, sample size is: " + sampleSize);
            }
            // Must be cleared, or the second decode would again return only the bounds and no
            // bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;

            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            return new OedBitmap(bm, bytes);
        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "get_image_failed", "url: " + url
                    + ExceptionUtils.stackTraceToString(e));
            try {
                imageByProxy = getImageByProxy(url);
            } catch (Exception ex) {
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "get_image_by_proxy_failed", "url: " + url
                        + ExceptionUtils.stackTraceToString(ex));
                throw ex;
            }
        } finally {
            Closer.close(is);
        }

        return imageByProxy;
    }

    /**
     * Retrofit's execute is synchronous, so this blocks the calling thread. The proxy image is
     * decoded at full size, with no sampling.
     */
    private OedBitmap getImageByProxy(String url) throws Exception {
        Call<ResponseBody> imageByProxy = AppContext.getApiService().getRayService()
                .getImageByProxy(url);
        Response<ResponseBody> resp = imageByProxy.execute();
        InputStream is = resp.body().byteStream();
        byte[] bytes = ByteStreams.toByteArray(is);
        // 流已被读完，从字节数组解码
        Bitmap response = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new OedBitmap(response, bytes);
    }

    /**
     * Doubles the sample size until half of each dimension, divided by it, fits the limit. For
     * example, 3000x4000 against 768x1024: the halves are 1500x2000, and 2000 exceeds 1024, so the
     * size becomes 2; then 750x1000 fits, giving 2. An 800x600 image gives 1, and an image whose
     * bounds failed to decode (0x0) also gives 1.
     */
    public static int CalculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        float height = options.outHeight;
        float width = options.outWidth;
        double inSampleSize = 1.0;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = (int) (height / 2.0f);
            int halfWidth = (int) (width / 2.0f);

            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2.0;
            }
        }
        return (int) inSampleSize;
    }

    /**
     * Retries only on OutOfMemoryError, doubling the sample size each time. curIter runs from 1 to
     * 9, so there are nine attempts at sizes 1, 2, 4 and so on up to 256, followed by null. Data
     * that cannot be decoded returns null at once without any retry.
     */
    public static Bitmap decodeBitmapSafe(byte[] bytes) {
        int sampleSize = 1;
        int curIter = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        final int retryCount = 10;
        while (curIter < retryCount) {
            options.inSampleSize = sampleSize;
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                return bitmap;
            } catch (OutOfMemoryError e) {
                curIter++;
                sampleSize *= 2;
                Log.i(TAG, "failed to decode bitmap, will try sample size: " + sampleSize);
            }
        }

        return null;
    }

    @NonNull
    private URLConnection getUrlConnection(String url) throws IOException {
        URL aURL = new URL(url);
        URLConnection conn = aURL.openConnection();
        // This system property is process-wide, so it also affects every later HttpURLConnection
        // in the app. The connect timeout is 30 s, and no read timeout is set.
        System.setProperty("http.keepAlive", "false");
        conn.setUseCaches(false);
        conn.setConnectTimeout(30000);
        return conn;
    }

    // 截屏
    public Bitmap screenShot(View view) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns a bitmap set through the constructor or setDefaultBmp unchanged. Only when none is
     * set is the loading image decoded and prepared.
     */
    public Bitmap getDefaultBmp(Context ctx) {
        if (defaultBmp == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Bitmap.setWidth and setHeight work only on a mutable bitmap, so the decode asks for
            // one.
            opt.inMutable = true;
            defaultBmp = BitmapFactory.decodeResource(ctx.getResources(),
                    R.drawable.oed_std_loading_image, opt);

            // Changes the reported size to 75x60 dp; the pixels are not rescaled. The result is
            // then rounded with a radius of 8, like the avatars.
            defaultBmp.setWidth(AppContext.getInstance().dp(75));
            defaultBmp.setHeight(AppContext.getInstance().dp(60));

            defaultBmp = BitmapUtils.getRoundedCornerBitmap(defaultBmp, 8.0F);
        }
        return defaultBmp;
    }
}
