package com.melrolix.commons.xutils.util;

import java.io.UnsupportedEncodingException;

public class OtherUtils {

    /** The number of bytes the string takes in the charset (UTF-8 when the charset is unknown). */
    public static long sizeOfString(String str, String charset) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        try {
            return str.getBytes(charset == null ? "UTF-8" : charset).length;
        } catch (UnsupportedEncodingException e) {
            return str.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
    }
}
