package com.melrolix.commons.xutils.bitmap;

/**
 * Told when a cached image has been removed.
 */
public interface BitmapCacheListener {
    void onClearCacheFinished(String uri);

    void onClearMemoryCacheFinished(String uri);

    void onClearDiskCacheFinished(String uri);
}
