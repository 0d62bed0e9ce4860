/*
 * Loads images for views on a pool of worker threads and hands the results back on the main
 * thread. display checks the shared memory cache first. On a miss, a worker decodes the uri's file
 * in the disk cache, or downloads the uri into that file first and then decodes it. Decoded
 * bitmaps go into the memory cache, so later calls for the same uri are answered at once. The
 * clear methods drop entries from the caches and then tell the listener set on the global config.
 */
package com.melrolix.commons.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melrolix.commons.utils.MD5Utils;
import com.melrolix.commons.xutils.bitmap.BitmapCacheListener;
import com.melrolix.commons.xutils.bitmap.BitmapDisplayConfig;
import com.melrolix.commons.xutils.bitmap.BitmapGlobalConfig;
import com.melrolix.commons.xutils.bitmap.callback.BitmapLoadCallBack;
import com.melrolix.commons.xutils.bitmap.callback.BitmapLoadFrom;
import com.melrolix.commons.xutils.bitmap.core.BitmapSize;
import com.melrolix.commons.xutils.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from a url (http(s), file: or a plain path) in views. An image is looked up in
 * memory, then in the disk cache, then downloaded into the disk cache; meanwhile the view shows
 * the loading image. A view that was given another uri in between is left alone.
 */
public class BitmapXUtils {
    private static final String TAG = "BitmapXUtils";
    /**
     * Static, so all instances share three threads; further loads wait in the queue.
     */
    private static final ExecutorService loader = Executors.newFixedThreadPool(3);

    private final Context context;
    private final BitmapGlobalConfig globalConfig;
    /**
     * Changed by the config methods; display works on a copy, so a later change does not alter
     * loads already queued.
     */
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
    /**
     * Results are posted here, so views and callbacks are touched only on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The uri each view was last given; a finished load for an older uri is dropped. */
    private static final Map<View, String> pendingUris = Collections.synchronizedMap(new WeakHashMap<View, String>());

    public BitmapXUtils(Context context) {
        // Only the application context is kept, so an activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
        // Obtained through getInstance, so every instance uses the same memory cache and cache
        // folder.
        this.globalConfig = BitmapGlobalConfig.getInstance(context);
    }

    public BitmapGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public BitmapXUtils configDefaultLoadingImage(Bitmap bitmap) {
        defaultDisplayConfig.setLoadingDrawable(new BitmapDrawable(context.getResources(), bitmap));
        return this;
    }

    public BitmapXUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    public BitmapXUtils configDefaultLoadFailedImage(Bitmap bitmap) {
        defaultDisplayConfig.setLoadFailedDrawable(new BitmapDrawable(context.getResources(), bitmap));
        return this;
    }

    public BitmapXUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    public BitmapXUtils configDefaultBitmapMaxSize(BitmapSize size) {
        defaultDisplayConfig.setBitmapMaxSize(size);
        return this;
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig config = copyOf(defaultDisplayConfig);
        if (container == null) {
            return;
        }
        // A null or blank uri fails at once, without touching the caches or pendingUris; with no
        // callback the view keeps what it shows.
        if (uri == null || uri.trim().isEmpty()) {
            if (callBack != null) {
                callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            }
            return;
        }
        // Recorded before the memory lookup, so even a memory hit replaces an older uri: a load
        // still running for that older uri is dropped when it finishes.
        pendingUris.put(container, uri);
        Bitmap cached = globalConfig.getMemoryCache().get(uri);
        if (cached != null) {
            if (callBack != null) {
                callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            } else {
                setDrawable(container, new BitmapDrawable(context.getResources(), cached));
            }
            return;
        }
        // setDrawable ignores null, so with no loading image configured the view keeps its old
        // image.
        setDrawable(container, config.getLoadingDrawable());
        loader.execute(() -> {
            BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
            // Runs on a loader thread; the disk cache is tried first, and the network only when no
            // cached file decodes.
            Bitmap bm = getBitmapFromDiskCache(uri, config);
            if (bm == null) {
                from = BitmapLoadFrom.URI;
                bm = download(uri, config);
            }
            final Bitmap result = bm;
            final BitmapLoadFrom source = from;
            mainHandler.post(() -> {
                // Stale check, e.g. a view given "a" and then "b": when "a" finishes, the map
                // holds "b", so the "a" result is discarded.
                if (!uri.equals(pendingUris.get(container))) {
                    return;
                }
                if (callBack == null) {
                    // Without a callback a failed load shows the configured failure image, or
                    // nothing if none was set.
                    setDrawable(container, result != null
                            ? new BitmapDrawable(context.getResources(), result) : config.getLoadFailedDrawable());
                    return;
                }
                if (result != null) {
                    callBack.onLoadCompleted(container, uri, result, config, source);
                } else {
                    callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                }
            });
        });
    }

    public File getBitmapFileFromDiskCache(String uri) {
        if (uri == null) {
            return null;
        }
        // A file: uri or plain path is its own cache file.
        File local = localFile(uri);
        if (local != null) {
            return local;
        }
        // Network uris map to a file in the cache folder named by the uri's MD5; it may not exist
        // yet.
        return new File(globalConfig.getDiskCacheDir(), MD5Utils.encode(uri));
    }

    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        // Only the uri is used as the key; the config argument does not change the result.
        return uri == null ? null : globalConfig.getMemoryCache().get(uri);
    }

    /** Decodes the cached file (within the configured max size) and keeps it in memory too. */
    public Bitmap getBitmapFromDiskCache(String uri, BitmapDisplayConfig config) {
        File file = getBitmapFileFromDiskCache(uri);
        if (file == null || !file.exists()) {
            return null;
        }
        // A null config falls back to the default maximum size.
        Bitmap bm = decode(file, config == null ? defaultDisplayConfig.getBitmapMaxSize() : config.getBitmapMaxSize());
        if (bm != null) {
            // Putting the bitmap in memory makes the next display of this uri a memory hit.
            globalConfig.getMemoryCache().put(uri, bm);
        }
        return bm;
    }

    /** Stores the bitmap as the uri's cached file (PNG when it has transparency, else JPEG). */
    public boolean addBitmapToDiskCache(String uri, Bitmap bitmap, int quality) {
        if (uri == null || bitmap == null) {
            return false;
        }
        File file = new File(globalConfig.getDiskCacheDir(), MD5Utils.encode(uri));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // For PNG, Android ignores the quality value, since that format is lossless.
            boolean ok = bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    quality, out);
            if (ok) {
                // The memory entry is added only after the file was written successfully.
                globalConfig.getMemoryCache().put(uri, bitmap);
            }
            return ok;
        } catch (Exception e) {
            Log.w(TAG, "failed to cache " + uri, e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /** Stores the image file fileName as the uri's cached file. */
    public boolean addImageFileToDiskCache(String uri, String fileName, int quality) {
        // Decoded at full size, without any maximum size.
        Bitmap bm = fileName == null ? null : BitmapFactory.decodeFile(fileName);
        return bm != null && addBitmapToDiskCache(uri, bm, quality);
    }

    public void clearCache(String uri) {
        clearMemory(uri);
        clearDisk(uri);
        BitmapCacheListener l = globalConfig.getBitmapCacheListener();
        if (l != null) {
            l.onClearCacheFinished(uri);
        }
    }

    public void clearMemoryCache(String uri) {
        clearMemory(uri);
        BitmapCacheListener l = globalConfig.getBitmapCacheListener();
        if (l != null) {
            l.onClearMemoryCacheFinished(uri);
        }
    }

    public void clearDiskCache(String uri) {
        clearDisk(uri);
        BitmapCacheListener l = globalConfig.getBitmapCacheListener();
        if (l != null) {
            l.onClearDiskCacheFinished(uri);
        }
    }

    private void clearMemory(String uri) {
        if (uri != null) {
            globalConfig.getMemoryCache().remove(uri);
        }
    }

    private void clearDisk(String uri) {
        // Files behind local uris are the caller's own files, so they are never deleted here; only
        // the MD5-named cache file goes.
        if (uri != null && localFile(uri) == null) {
            File f = new File(globalConfig.getDiskCacheDir(), MD5Utils.encode(uri));
            if (f.exists() && !f.delete()) {
                Log.w(TAG, "could not delete " + f);
            }
        }
    }

    private Bitmap download(String uri, BitmapDisplayConfig config) {
        File target = new File(globalConfig.getDiskCacheDir(), MD5Utils.encode(uri));
        // The thread id in the name keeps two workers that fetch the same uri at once from writing
        // the same temp file.
        File tmp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Only 2xx responses are read: 200 gives 2 and passes, while 304 gives 3 and 404 gives
            // 4, and both return null.
            if (conn.getResponseCode() / 100 != 2) {
                Log.w(TAG, "http " + conn.getResponseCode() + " for " + uri);
                return null;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Closed and nulled before the rename, so the file is complete and the finally block
            // does not close it again.
            out.close();
            out = null;
            if (!tmp.renameTo(target)) {
                return null;
            }
            // Decoded through the disk cache path, so the maximum size and the memory cache apply
            // to downloads too.
            return getBitmapFromDiskCache(uri, config);
        } catch (Exception e) {
            Log.w(TAG, "failed to load " + uri, e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
            // Removes a partial or unrenamed temp file after any failure; after a successful
            // rename it no longer exists.
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /** The file a file: uri or plain path names; null for network uris. */
    private static File localFile(String uri) {
        if (uri.startsWith("file://")) {
            return new File(uri.substring("file://".length()));
        }
        if (uri.startsWith("/")) {
            return new File(uri);
        }
        return null;
    }

    private static Bitmap decode(File file, BitmapSize max) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Sampling only happens when both sides of the maximum are positive; BitmapSize.ZERO
        // decodes at full size.
        if (max != null && max.getWidth() > 0 && max.getHeight() > 0) {
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds the call fills outWidth and outHeight and returns no bitmap.
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int sample = 1;
            // The sample doubles while both halved sides stay at or above the maximum. For
            // 4000x3000 with a 1000x1000 maximum: 2000x1500 passes, so sample is 2; 1000x750 fails
            // on height, so the image decodes at 2000x1500.
            while (opts.outWidth / (sample * 2) >= max.getWidth() && opts.outHeight / (sample * 2) >= max.getHeight()) {
                sample *= 2;
            }
            // Fresh options, because bounds-only options would again return no bitmap.
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "out of memory decoding " + file, e);
            return null;
        }
    }

    private static void setDrawable(View view, Drawable d) {
        if (d == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(d);
        } else {
            // Views that are not ImageViews get the drawable as their background.
            view.setBackground(d);
        }
    }

    /**
     * Copies only the references, so the drawables are shared with the defaults.
     */
    private static BitmapDisplayConfig copyOf(BitmapDisplayConfig c) {
        BitmapDisplayConfig copy = new BitmapDisplayConfig();
        copy.setLoadingDrawable(c.getLoadingDrawable());
        copy.setLoadFailedDrawable(c.getLoadFailedDrawable());
        copy.setBitmapMaxSize(c.getBitmapMaxSize());
        return copy;
    }
}
