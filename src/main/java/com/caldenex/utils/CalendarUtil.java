/*
 * Date helpers for the screens: day and month arithmetic through Calendar, fixed-pattern
 * formatting through the private format, relative "ago" texts and parsing; getTimstamp passes its
 * work to CalendarUtils.
 */
package com.caldenex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date arithmetic and the date texts the screens show. */
public class CalendarUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private CalendarUtil() {
    }

    private static String format(String pattern, Date date) {
        // A new formatter is made on each call, so none is shared between threads; Locale.CHINA
        // fixes the symbols, while the time zone stays the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time i days before the given time (ms). */
    public static long getTimeofDayDiff(int i, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar carries across months and years: i = 1 on March 1 gives the last day of
        // February, and a negative i moves forward.
        calendar.add(Calendar.DAY_OF_YEAR, -i);
        return calendar.getTimeInMillis();
    }

    /** The time i months before the given time (ms). */
    public static long getTimeofMonDiff(int i, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // When the target month is shorter, Calendar clamps the day, so one month before March 31
        // is February 28 or 29.
        calendar.add(Calendar.MONTH, -i);
        return calendar.getTimeInMillis();
    }

    public static String convertToMMDD(Date date) {
        return format("MM-dd", date);
    }

    public static String convertToDrinkMMDD(Date date) {
        return format("MM月dd日", date);
    }

    public static String convertToYYYYMMDDHHMMSS(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** How long ago the given time (ms) was: 刚刚, n分钟前, n小时前, n天前, or the date once a month has passed. */
    public static String getDiffTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Whole units are cut down, not rounded: 119 seconds is "1分钟前" and 47 hours is "1天前". A
        // time in the future gives a negative diff and so "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", new Date(time));
    }

    /** Reads "yyyy-MM-dd HH:mm:ss"; null when the text is not such a time. */
    public static Date string2Time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time (ms, as text) of a date written "y-M-d". */
    public static String getTimstamp(String date) {
        return String.valueOf(CalendarUtils.getTimstamp(date));
    }
}
