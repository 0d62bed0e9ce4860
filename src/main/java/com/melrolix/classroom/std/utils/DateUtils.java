/*
 * Formats an epoch-millisecond timestamp as a 24-hour "HH:mm" string in the device's default time
 * zone.
 */
package com.melrolix.classroom.std.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

  public static String getHourAndMinute(Long millions) {
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    return formatter.format(new Date(millions));
  }
}
