/*
 * Closes streams in finally blocks without letting a close error replace the main result.
 */
package com.melrolix.commons.utils;

import java.io.Closeable;

public class Closer {

    /** Closes quietly; null is ignored. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
