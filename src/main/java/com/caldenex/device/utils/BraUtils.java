package com.caldenex.device.utils;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraSleepDataBeanDao;

import java.util.List;

/**
 * The bracelet's daily step target (kept in the preferences), and the nights of sleep made from
 * its quarter-hour sleep values.
 */
public class BraUtils {

    private static final String PREFS = "bracelet";
    private static final long QUARTER = 15 * 60 * 1000L;
    private static final long DAY = 96 * QUARTER;

    public static int getBraTarget(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("target", 10000);
    }

    public static void setBraTarget(Context context, int target) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("target", target).apply();
    }

    /**
     * For each day synced, the night that ends on it: the last run of quarters with a value, which
     * may start the day before. Values 10 and more are deep sleep, 2 to 9 light sleep, 1 awake;
     * times are kept in seconds, the night's start and end in ms. One row per night.
     */
    public static void saveSleepData(Context context, List<BraSleepBean> days) {
        BraSleepBeanDao sleepDao = BaseDAO.getInstance(context).getBrasleepBeanDao();
        BraSleepDataBeanDao nightDao = BaseDAO.getInstance(context).getBraSleepDataBeanDao();
        for (BraSleepBean day : days) {
            List<BraSleepBean> before = sleepDao.queryBuilder().where(BraSleepBeanDao.Properties.Xywy_userid.eq(day.getXywy_userid()),
                    BraSleepBeanDao.Properties.Datetime.eq(day.getDatetime() - DAY)).list();
            int[] quarters = new int[192];
            if (!before.isEmpty()) {
                read(before.get(0).getSleepdata(), quarters, 0);
            }
            read(day.getSleepdata(), quarters, 96);
            int end = quarters.length - 1;
            while (end >= 96 && quarters[end] == 0) {
                end--;
            }
            if (end < 96) {
                continue;
            }
            int start = end;
            while (start > 0 && quarters[start - 1] != 0) {
                start--;
            }
            long[] seconds = new long[3];
            for (int i = start; i <= end; i++) {
                seconds[quarters[i] >= 10 ? 0 : quarters[i] > 1 ? 1 : 2] += QUARTER / 1000;
            }
            BraSleepDataBean night = new BraSleepDataBean();
            night.setXywy_userid(day.getXywy_userid());
            night.setRs_time(day.getDatetime() - DAY + start * QUARTER);
            night.setQc_time(day.getDatetime() - DAY + (end + 1) * QUARTER);
            night.setD_time(seconds[0]);
            night.setS_time(seconds[1]);
            night.setA_time(seconds[2]);
            night.setTotal_time(seconds[0] + seconds[1] + seconds[2]);
            List<BraSleepDataBean> same = nightDao.queryBuilder().where(BraSleepDataBeanDao.Properties.Xywy_userid.eq(day.getXywy_userid()),
                    BraSleepDataBeanDao.Properties.Rs_time.eq(night.getRs_time())).list();
            if (!same.isEmpty()) {
                night.setId(same.get(0).getId());
            }
            nightDao.insertOrReplace(night);
        }
    }

    private static void read(String sleepdata, int[] quarters, int offset) {
        String[] values = sleepdata.split(",");
        for (int i = 0; i < values.length && i < 96; i++) {
            quarters[offset + i] = Integer.parseInt(values[i].trim());
        }
    }
}
