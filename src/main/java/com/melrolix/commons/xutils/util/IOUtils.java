/*
 * Closes a resource during cleanup and swallows any Throwable from close, including errors, not
 * only IOException.
 */
package com.melrolix.commons.xutils.util;

import java.io.Closeable;

public class IOUtils {

    /** Closes without throwing; null is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
