/*
 * Builds axis labels for the last 7 days, about 30 days and 12 months ending now, oldest first,
 * and measures how many days or months a timestamp lies before today, which the bar chart uses as
 * a slot index from the right. All formatting goes through shared static SimpleDateFormat objects
 * with the default time zone and locale.
 */
package com.caldenex.newdevice.widget;

import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurveCalenderUtil {
    public  static final long dayInMills = 60 * 60 * 24 * 1000;
    static SimpleDateFormat monthLabelFormat = new SimpleDateFormat("MM月");
    static SimpleDateFormat monthNumberFormat = new SimpleDateFormat("MM");
    static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
    static SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd");

    public static List<String> getWeekStrs() {
        List<String> odd = new ArrayList<String>();
        long l = System.currentTimeMillis();
        for (int i = 6; i >= 0; i--) {
            // Only the oldest of the 7 days, 6 days back, carries month and day; the rest show the
            // day only.
            if (i == 6) {
                Date date = new Date(l - i * dayInMills);
                String format = monthDayFormat.format(date);
                odd.add(format);
                continue;
            }
            Date date = new Date(l - i * dayInMills);
            String format = dayOfMonthFormat.format(date);
            odd.add(format);

        }
        return odd;
    }

    public static List<String> getMonthStrs() {
        List<String> odd = new ArrayList<String>();
        long l = System.currentTimeMillis();
        // Six day labels 25, 20, ... 0 days back, then the 30-days-ago date with month goes first:
        // on March 31 this gives 03月01日, 06, 11, 16, 21, 26, 31.
        for (int i = 5; i >= 0; i--) {
            long afterOneDay = l - i * 5 * dayInMills;
            Date date = new Date(afterOneDay);
            String format = dayOfMonthFormat.format(date);
            odd.add(format);
        }
        Calendar instance = Calendar.getInstance();
        // A day-of-year of zero or below rolls back into the previous year through the lenient
        // Calendar.
        instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) - 30);
        long leftX = instance.getTimeInMillis();
        Date date2 = new Date(leftX);
        String format2 = monthDayFormat.format(date2);
        odd.add(0, format2);
        return odd;
    }

    public static List<String> getYearStrs() {
        List<String> odd = new ArrayList<String>();
        Calendar instance = Calendar.getInstance();

        int month = instance.get(Calendar.MONTH);
        // Day 1 keeps month changes from spilling over, as the 31st would into a shorter month.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 10; i >= 0; i--) {
            // Negative months roll into earlier years; only the two-digit month is shown, so in
            // June the labels are 07月, 08, 09, ... 06.
            instance.set(Calendar.MONTH, month-i);
            long timeInMillis = instance.getTimeInMillis();
            Date date2 = new Date(timeInMillis);
            odd.add(monthNumberFormat.format(date2));
        }
        instance.set(Calendar.MONTH, month - 11);
        long leftX = instance.getTimeInMillis();
        Date date2 = new Date(leftX);
        odd.add(0, monthLabelFormat.format(date2));
        return odd;
    }

    public static int getDiffOfDay(long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int currentYear=instance.get(Calendar.YEAR);
        int currentDay = instance.get(Calendar.DAY_OF_YEAR);
        instance.setTimeInMillis(time);
        int currentYear2=instance.get(Calendar.YEAR);
        int currentDay2 = instance.get(Calendar.DAY_OF_YEAR);
        LogUtils.e("currentDay " + currentDay + " dataDay " + currentDay2);
        // Other years count as the year before: today day 3 and a non-leap Dec 30 (day 364) give
        // 365 - 364 + 3 = 4; years divisible by 4 use 366.
        if(currentYear2==currentYear) {
            return (currentDay - (currentDay2));
        }else{
            if(currentYear2%400==0||currentYear2%4==0){
                return 366-currentDay2+currentDay;
            }
            return 365-currentDay2+currentDay;
        }

    }

    public static int getDiffOfMonth(long time){
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        int currentYear=instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        instance.setTimeInMillis(time);
        int currentYear2=instance.get(Calendar.YEAR);
        int month2 = instance.get(Calendar.MONTH);
        int diff=0;
        if(currentYear2==currentYear) {
             // Across a year boundary it adds 12: November to February gives 12 - 10 + 1 = 3.
             diff = (month - (month2));
        }else{
            diff=12-month2+month;

        }
        LogUtils.e("diff of month "+diff+" timestamp "+time);
        return diff;
    }
}
