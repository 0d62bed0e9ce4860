/*
 * Holds one app-wide pair of caches, created on the first getInstance call and reused afterwards.
 * These are a folder named xBitmapCache under the app's cache directory and an LRU cache of
 * bitmaps keyed by uri.
 */
package com.melrolix.commons.xutils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.io.File;

/**
 * The caches shared by every BitmapXUtils of the app: an in-memory cache of decoded images (an
 * eighth of the heap) and a folder of downloaded image files.
 */
public class BitmapGlobalConfig {
    private static BitmapGlobalConfig instance;

    private final File diskCacheDir;
    private final LruCache<String, Bitmap> memoryCache;
    private BitmapCacheListener bitmapCacheListener;

    private BitmapGlobalConfig(Context context) {
        File base = context.getApplicationContext().getCacheDir();
        diskCacheDir = new File(base, "xBitmapCache");
        // The limit is in bytes: an eighth of the maximum heap, e.g. 256 MB gives 32 MB, capped at
        // Integer.MAX_VALUE.
        int size = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Weighs each bitmap by its pixel bytes, so the limit counts memory rather than
                // entries.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Synchronized, so threads calling at the same time still get one instance; the context of the
     * first call decides the folder.
     */
    public static synchronized BitmapGlobalConfig getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapGlobalConfig(context);
        }
        return instance;
    }

    public File getDiskCacheDir() {
        // The folder is created on demand, so it is recreated if it was removed.
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        return diskCacheDir;
    }

    public LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    public BitmapCacheListener getBitmapCacheListener() {
        return bitmapCacheListener;
    }

    public void setBitmapCacheListener(BitmapCacheListener bitmapCacheListener) {
        this.bitmapCacheListener = bitmapCacheListener;
    }
}
