/*
 * Formats millisecond timestamps in the China locale, either with a given pattern or as a short
 * relative Chinese phrase.
 */
package com.tornetia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** How long ago the time was, e.g. "5分钟前"; a month or more gives the date. */
    public static String getDateDiff(long millis) {
        // Counts whole minutes, truncated, so 150 minutes gives "2小时前" and 29 days gives "29天前". A
        // future time gives a negative count, which shows "刚刚".
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getDateToString(millis, "yyyy-MM-dd");
    }
}
