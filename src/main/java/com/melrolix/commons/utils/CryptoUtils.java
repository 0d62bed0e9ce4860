/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex, two characters
 * per byte. If no SHA-1 provider exists, the input string comes back unchanged.
 */
package com.melrolix.commons.utils;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/***
 * SHA-1 摘要
 */
public class CryptoUtils {
    private static String TAG = "CryptoUtils";

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // Writes the high nibble first, then the low one. For the byte 0xA3, 10 becomes 'a'
            // and 3 becomes '3', giving "a3".
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;

            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte)
                        : (char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);

        }

        return buf.toString();
    }

    public static String computeHash(String str) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("sha-1");
            sha1.update(str.getBytes(Charset.forName("UTF-8")));
            byte[] digest = sha1.digest();
            // The 20-byte SHA-1 digest becomes 40 hex characters.
            return convertToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "can't find algorithm");
        }
        return str;
    }
}
