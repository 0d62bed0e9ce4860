/*
 * Where display found an image: memory, disk, or download.
 */
package com.melrolix.commons.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
