/*
 * Static helpers that turn a seconds count into a readable duration and convert between
 * "yyyy-MM-dd HH:mm:ss" text and timestamps. dateToStamp yields milliseconds, while stampToDate
 * and both formatData overloads read their input as seconds and multiply by 1000. Every method
 * builds its own SimpleDateFormat, so no formatter state is shared between calls.
 */
package com.zaltatix.haodian.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String formatDateTime(long mss) {
        String DateTimes = null;
        // Input is in seconds; for example 90061 gives 1 day, 1 hour (3661 / 3600), 1 minute (61 /
        // 60) and 1 second.
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        // Only leading zero units are dropped; once a larger unit is shown, smaller ones print
        // even when zero.
        if (days > 0) {
            DateTimes = days + "天"
                    + hours + "小时" + minutes
                    + "分钟" + seconds + "秒";
        } else if (hours > 0) {
            DateTimes = hours + "小时"
                    + minutes + "分钟" + seconds + "秒";
        } else if (minutes > 0) {
            DateTimes = minutes + "分钟"
                    + seconds + "秒";
        } else {
            DateTimes = seconds + "秒";
        }
        return DateTimes;
    }

    public static String dateToStamp(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            // Parsing uses the default time zone; text that does not match the pattern returns an
            // empty string.
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        long ts = date.getTime();
        return String.valueOf(ts);
    }

    public static String stampToDate(String timeStampString) {
        return formatData("yyyy-MM-dd HH:mm:ss", timeStampString);
    }

    /**
     * 日期格式化，根据返回时间戳（单位为秒）自动转化为时间字符串
     */
    public static String formatData(String dataFormat, long timeStamp) {
        // Zero yields an empty string rather than the epoch date.
        if (timeStamp == 0) {
            return "";
        }
        long currentTime = timeStamp * 1000;
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        return format.format(new Date(currentTime));
    }

    public static String formatData(String dataFormat, String timeStampString) {
        String date_str = "";
        try {
            // Non-numeric text or a bad pattern is swallowed, so the caller gets an empty string.
            long timeStamp = new Long(timeStampString);
            if (timeStamp == 0) {
                return "";
            }
            long currentTime = timeStamp * 1000;
            SimpleDateFormat format = new SimpleDateFormat(dataFormat);
            date_str = format.format(new Date(currentTime));
        } catch (Exception e) {
        }
        return date_str;
    }
}
