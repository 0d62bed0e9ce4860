package com.melrolix.commons.utils;

import java.util.regex.Pattern;

/**
 * Regular expression checks on strings.
 */
public class RegexpUtil {
    /**
     * True when the whole string matches the expression; a null string matches nothing.
     */
    public static boolean isMatch(String str, String regexp) {
        if (str == null) {
            return false;
        }
        return Pattern.matches(regexp, str);
    }
}
