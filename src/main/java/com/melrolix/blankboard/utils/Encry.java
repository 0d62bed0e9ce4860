package com.melrolix.blankboard.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Encry {
    /**
     * return the current date.
     *
     * @param fomatter
     * @return
     */
    public static String getCurrentTimeStamp(String fomatter) {
        Date currentTime = new Date();
        return dateToString(currentTime, fomatter);
    }

    /**
     * Date format.
     *
     * @param date
     * @param fomatter
     * @return
     */
    private static String dateToString(Date date, String fomatter) {
        // A new formatter is made on each call and uses the default locale and time zone. An
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(fomatter);
        return formatter.format(date);
    }
}
