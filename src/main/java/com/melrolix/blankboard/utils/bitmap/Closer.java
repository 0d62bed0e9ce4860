package com.melrolix.blankboard.utils.bitmap;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet close for finally blocks.
 */
public class Closer {

    /**
     * Closes c if it is not null; an IOException from close is logged and dropped.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
