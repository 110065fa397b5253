/*
 * Shared query logic for each kind of reading: a subclass supplies the DAO, the member-id column
 * and the time column, and timeOf must read the same value as that column. Every query begins from
 * mine(), which filters on the current member, so switching member changes results with no reset.
 * The range queries return rows oldest first from a midnight cut-off in the device's time zone
 * with no upper end. getYearData then walks those rows once and turns each month into one point.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Reads one kind of reading of the current family member for the history screens: pages of the
 * list (newest first), the last 7 / 30 days and the last 12 months for the charts (oldest first),
 * and the reading of one day.
 */
abstract class DataProvider<T> {

    /**
     * Rows per page: page 2 covers rows 41 to 60, newest first.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Always the application context, so a shared instance never holds an activity; getInstance
     * also compares it by identity.
     */
    final Context context;

    DataProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    abstract AbstractDao<T, ?> dao();

    abstract Property userProperty();

    abstract Property timeProperty();

    abstract long timeOf(T item);

    /** One chart point for a month of the year view; by default the month's latest reading. */
    T monthOf(List<T> rows, long monthStart) {
        // rows arrives oldest first and non-empty, so the last entry is the month's latest
        // reading.
        return rows.get(rows.size() - 1);
    }

    private QueryBuilder<T> mine() {
        FamilyUserData user = FamilyUserUtils.getCurrentUser(context);
        // The current member is looked up again on every query. With no member, an empty id is
        // used instead of dereferencing null.
        return dao().queryBuilder().where(userProperty().eq(user == null ? "" : user.getUserid()));
    }

    /** Page page (from 0) of the readings, newest first. */
    public List<T> getDatas(int page) {
        return mine().orderDesc(timeProperty()).limit(PAGE_SIZE).offset(page * PAGE_SIZE).list();
    }

    public List<T> getWeekData() {
        // Today's midnight minus 6 days, so the range covers today and the six days before it: 7
        // days.
        return since(daysBack(6));
    }

    public List<T> getMonthData() {
        // Today's midnight minus 29 days: 30 days including today.
        return since(daysBack(29));
    }

    /** One point per month for the last 12 months, oldest first. */
    public List<T> getYearData() {
        // The window starts at the first midnight of the month 11 months back, which gives 12
        // months including this one.
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(daysBack(0));
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -11);
        List<T> result = new ArrayList<>();
        List<T> rows = new ArrayList<>();
        // monthStart is the start of the month being filled; month is moved on to that month's
        // end, which is also the next month's start.
        long monthStart = month.getTimeInMillis();
        month.add(Calendar.MONTH, 1);
        for (T item : since(monthStart)) {
            // A loop rather than an if, so months with no readings are skipped and give no point.
            // If the window opens on month M-11 and the first reading falls in M-9, the loop
            // advances twice before adding it, so the result may hold fewer than 12 points.
            while (timeOf(item) >= month.getTimeInMillis()) {
                // A month is emitted only once it has rows, which keeps the empty-list case out of
                // monthOf.
                if (!rows.isEmpty()) {
                    result.add(monthOf(rows, monthStart));
                    rows = new ArrayList<>();
                }
                monthStart = month.getTimeInMillis();
                month.add(Calendar.MONTH, 1);
            }
            rows.add(item);
        }
        // The last month, usually the current one, has no later row to close it, so it is emitted
        // here.
        if (!rows.isEmpty()) {
            result.add(monthOf(rows, monthStart));
        }
        return result;
    }

    /** The latest reading taken on the day that contains time, or null. */
    T byDate(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        // Adding to DAY_OF_YEAR lets Calendar roll over month and year ends, so the window is the
        // half-open day from this midnight to the next.
        day.add(Calendar.DAY_OF_YEAR, 1);
        List<T> list = mine().where(timeProperty().ge(start), timeProperty().lt(day.getTimeInMillis()))
                .orderDesc(timeProperty()).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> since(long start) {
        // Has a lower bound only; readings time-stamped in the future are included.
        return mine().where(timeProperty().ge(start)).orderAsc(timeProperty()).list();
    }

    /** Midnight of the day n days before today. */
    private static long daysBack(int n) {
        // Uses the device's default time zone, so day borders follow local midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Fields are cleared before subtracting, so the result is a midnight: daysBack(0) is
        // today's midnight and daysBack(6) is the midnight six days earlier.
        day.add(Calendar.DAY_OF_YEAR, -n);
        return day.getTimeInMillis();
    }
}
