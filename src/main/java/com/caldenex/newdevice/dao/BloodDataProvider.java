/*
 * Plugs the blood-pressure table into DataProvider. It names the DAO, the member-id column and the
 * Datatime column, and timeOf reads the same field that timeProperty names, which the year view's
 * month grouping needs. One instance is shared per application context.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** Blood-pressure readings (with heart rate) of the current member. */
public class BloodDataProvider extends DataProvider<BloodPressureData> {

    private static BloodDataProvider instance;

    private BloodDataProvider(Context context) {
        super(context);
    }

    public static synchronized BloodDataProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BloodDataProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<BloodPressureData, ?> dao() {
        // The DAO is fetched from BaseDAO on every query rather than cached here.
        return BaseDAO.getInstance(context).getBloodPressureDataDao();
    }

    @Override
    Property userProperty() {
        return BloodPressureDataDao.Properties.Xywy_userid;
    }

    @Override
    Property timeProperty() {
        return BloodPressureDataDao.Properties.Datatime;
    }

    @Override
    long timeOf(BloodPressureData item) {
        return item.getDatatime();
    }

    public BloodPressureData getBloodByDate(long time) {
        // The latest reading on the day that contains time, or null.
        return byDate(time);
    }
}
