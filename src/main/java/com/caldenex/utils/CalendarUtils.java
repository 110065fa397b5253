/*
 * Parses "y-M-d" dates into milliseconds and formats second timestamps as date texts, using a
 * fresh SimpleDateFormat each time.
 */
package com.caldenex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Converts between date texts and timestamps. */
public class CalendarUtils {

    private CalendarUtils() {
    }

    /** The time (ms) of a date written "y-M-d", e.g. "1992-5-7"; 0 when it is not such a date. */
    public static long getTimstamp(String date) {
        try {
            // The single-letter fields also accept two-digit parts such as "1992-05-07"; the
            // result is that day's midnight in the device's time zone.
            return new SimpleDateFormat("y-M-d", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The "yyyy-MM-dd HH:mm" text of a time given in seconds. */
    public static String makeDate(String seconds) {
        // Seconds are multiplied by 1000; text that is not a whole number throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
