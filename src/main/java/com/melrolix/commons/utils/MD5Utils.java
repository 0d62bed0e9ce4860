package com.melrolix.commons.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MD5Utils {

    /** Length of the unlock code. */
    private static final int UNLOCK_CODE_LENGTH = 6;

    /** The MD5 digest of the UTF-8 text as 32 lower-case hex digits; null for null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Today's unlock code: the first six hex digits of the MD5 of the device's current date
     * written as yyyyMMdd. It changes every day; an administrator works it out the same way.
     */
    public static String encodeForUnLock() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return encode(day).substring(0, UNLOCK_CODE_LENGTH);
    }
}
