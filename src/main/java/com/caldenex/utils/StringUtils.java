/*
 * Static text checks built on regular expressions, and a calendar search for the next weekly alarm
 * time. A pattern must match the whole string, and null input returns false.
 */
package com.caldenex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Checks on entered text, and the next time of a weekly repeating alarm. */
public class StringUtils {

    private StringUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean valMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isNull(String text) {
        // Blank text counts as null: " " trims to length 0 and returns true.
        return text == null || text.trim().length() == 0;
    }

    /** True when every character is a Chinese character. */
    public static boolean isChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * The time (ms) from now until the alarm at hourMin ("HH:mm") on the first chosen weekday
     * at least fromDay days ahead; days holds weekday indexes, 0 = Sunday ... 6 = Saturday.
     * With no day chosen it is one day.
     */
    public static long getNextAlarmTime(int fromDay, int[] days, String hourMin) {
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        try {
            // Parsing "HH:mm" yields only the hour and minute (seconds and millis are 0). When the
            // text cannot be parsed, the current time of day is used instead.
            next.setTime(new SimpleDateFormat("HH:mm", Locale.CHINA).parse(hourMin));
        } catch (ParseException e) {
            next.setTime(now.getTime());
        }
        // Keeps the parsed hour and minute but moves the date to today, then fromDay days ahead.
        next.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        next.add(Calendar.DATE, fromDay);
        // Checks at most 7 consecutive days. For example, on a Wednesday (weekday 3) with fromDay
        // 1 and days {5}, Thursday (4) fails, Friday (5) matches, and the method returns the
        // milliseconds until Friday at hourMin.
        for (int i = 0; i < 7 && days.length > 0; i++) {
            int weekday = next.get(Calendar.DAY_OF_WEEK) - 1;
            for (int day : days) {
                if (day == weekday) {
                    // The difference is taken from the same "now" used to build next, so it
                    // excludes time spent in this method.
                    return next.getTimeInMillis() - now.getTimeInMillis();
                }
            }
            next.add(Calendar.DATE, 1);
        }
        // Reached when days is empty or holds no index from 0 to 6: 86,400,000 ms.
        return 24 * 60 * 60 * 1000L;
    }
}
