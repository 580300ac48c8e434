/*
 * Date texts of the app: the current time as yyyy-MM-dd HH:mm:ss, and such a time in another
 * pattern.
 */
package com.dravator.basic.dao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date());
    }

    /** The time in the pattern; a time that does not parse is given back unchanged. */
    public static String formatTime(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}
