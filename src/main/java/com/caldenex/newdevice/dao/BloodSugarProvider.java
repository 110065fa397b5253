/*
 * Plugs the blood-sugar table into DataProvider. It names the DAO, the member-id column and the
 * Datetime column, and timeOf reads the same field that timeProperty names, which the year view's
 * month grouping needs. One instance is shared per application context.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** Blood-sugar readings of the current member. */
public class BloodSugarProvider extends DataProvider<BloodSugarInfoData> {

    private static BloodSugarProvider instance;

    private BloodSugarProvider(Context context) {
        super(context);
    }

    public static synchronized BloodSugarProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BloodSugarProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<BloodSugarInfoData, ?> dao() {
        // The DAO is fetched from BaseDAO on every query rather than cached here.
        return BaseDAO.getInstance(context).getBloodSugarInfoDataDao();
    }

    @Override
    Property userProperty() {
        return BloodSugarInfoDataDao.Properties.Xywy_userid;
    }

    @Override
    Property timeProperty() {
        return BloodSugarInfoDataDao.Properties.Datetime;
    }

    @Override
    long timeOf(BloodSugarInfoData item) {
        return item.getDatetime();
    }

    public BloodSugarInfoData getTempByDate(long time) {
        // The latest blood-sugar reading on the day that contains time, or null.
        return byDate(time);
    }
}
