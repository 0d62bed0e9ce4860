package com.melrolix.commons.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese names, found from the character's GB2312 code: the common (level 1)
 * characters of GB2312 are sorted by pinyin, so each initial covers one range of codes.
 */
public class FirstLetterUtils {

    private static final int[] RANGE_STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'W', 'X', 'Y', 'Z'};

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * One upper-case initial per character: Latin letters stand for themselves, Chinese
     * characters give their pinyin initial, others (digits, rarer characters) are kept as they
     * are; null gives "".
     */
    public static String getFirstLetters(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            sb.append(getFirstLetter(c));
        }
        return sb.toString();
    }

    private static char getFirstLetter(char c) {
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        byte[] b = String.valueOf(c).getBytes(GBK);
        if (b.length != 2) {
            return c;
        }
        int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= RANGE_STARTS[i] && code < RANGE_STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return Character.toUpperCase(c);
    }

}
