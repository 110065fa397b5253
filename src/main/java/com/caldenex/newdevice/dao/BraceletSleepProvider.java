/*
 * Plugs the bracelet's nightly sleep summaries into DataProvider. Qc_time is both the ordering
 * column and the value timeOf returns, so pages and chart ranges are keyed by that time. It takes
 * the default year view, the month's latest night, and one instance is shared per application
 * context.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraSleepDataBeanDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** Night sleep summaries of the current member, by wake-up time. */
public class BraceletSleepProvider extends DataProvider<BraSleepDataBean> {

    private static BraceletSleepProvider instance;

    private BraceletSleepProvider(Context context) {
        super(context);
    }

    public static synchronized BraceletSleepProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BraceletSleepProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<BraSleepDataBean, ?> dao() {
        return BaseDAO.getInstance(context).getBraSleepDataBeanDao();
    }

    @Override
    Property userProperty() {
        return BraSleepDataBeanDao.Properties.Xywy_userid;
    }

    @Override
    Property timeProperty() {
        // Pages, the 7- and 30-day ranges and day lookups all follow this column.
        return BraSleepDataBeanDao.Properties.Qc_time;
    }

    @Override
    long timeOf(BraSleepDataBean item) {
        return item.getQc_time();
    }
}
