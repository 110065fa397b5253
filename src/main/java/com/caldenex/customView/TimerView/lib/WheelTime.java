/*
 * Adds year, month, day, hour and minute wheels to the container and shows either the three date
 * wheels or the two time wheels, depending on type. Every wheel but the day wheel gets a fixed
 * numeric range here; the day wheel gets its range in setTime. Year and month changes go to
 * listeners given the two month lists. getTime reads all five wheels, hidden ones included, so the
 * hidden part comes from the last setTime.
 */
package com.caldenex.customView.TimerView.lib;

import android.view.View;
import android.widget.LinearLayout;

import com.caldenex.customView.TimerView.TimePopupWindow;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.WheelTimeDayAdjustListener;
import unnamed.WheelTimeMonthChangeListener;

/** Year/month/day and hour/minute wheels; the type decides which of them show. */
public class WheelTime {

    /**
     * Year wheel index 0 stands for START_YEAR, so index = year - 1900, and the wheel spans 201
     * years.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hoursWheel;
    private final WheelView minsWheel;

    public WheelTime(LinearLayout container, TimePopupWindow.Type type) {
        yearWheel = addWheel(container, "年", type == TimePopupWindow.Type.YEAR_MONTH_DAY);
        monthWheel = addWheel(container, "月", type == TimePopupWindow.Type.YEAR_MONTH_DAY);
        dayWheel = addWheel(container, "日", type == TimePopupWindow.Type.YEAR_MONTH_DAY);
        hoursWheel = addWheel(container, "时", type == TimePopupWindow.Type.HOURS_MINS);
        minsWheel = addWheel(container, "分", type == TimePopupWindow.Type.HOURS_MINS);
        yearWheel.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        // The year wheel stays non-cyclic, so it stops at both ends; the other four wheels wrap.
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
        hoursWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hoursWheel.setCyclic(true);
        minsWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minsWheel.setCyclic(true);
        // Month numbers as strings, the 31-day months and the 30-day months; February is in
        // neither list.
        List<String> longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        List<String> shortMonths = Arrays.asList("4", "6", "9", "11");
        yearWheel.addChangingListener(new WheelTimeDayAdjustListener(this, longMonths, shortMonths));
        monthWheel.addChangingListener(new WheelTimeMonthChangeListener(this, longMonths, shortMonths));
    }

    private static WheelView addWheel(LinearLayout container, String label, boolean shown) {
        WheelView wheel = new WheelView(container.getContext());
        wheel.setLabel(label);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        container.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public static int getStartYear() {
        return START_YEAR;
    }

    public static WheelView getYearWheel(WheelTime time) {
        return time.yearWheel;
    }

    public static WheelView getMonthWheel(WheelTime time) {
        return time.monthWheel;
    }

    public static WheelView getDayWheel(WheelTime time) {
        return time.dayWheel;
    }

    /** Turns the wheels to the given time; the month listener sizes the day wheel. */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The day range comes from the given date's own month, e.g. 29 for February 2024, so the
        // day index set below fits.
        dayWheel.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Year and month are set first so their listeners fire first; the day is set last, after
        // any resize those listeners make.
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        // Calendar.MONTH counts from 0, which matches the month wheel, whose index 0 holds 1.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hoursWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minsWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result is always a whole minute.
        calendar.clear();
        // Indexes map back to values: year index 124 is 2024, month index 1 is February, and day
        // index 0 is day 1.
        calendar.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                dayWheel.getCurrentItem() + 1, hoursWheel.getCurrentItem(), minsWheel.getCurrentItem());
        return calendar.getTime();
    }
}
