package com.base.gaom.baselib.baseutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * The date written with a SimpleDateFormat pattern, e.g. ("HH:mm", date) gives "14:05".
     */
    public static String formatData(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
