/*
 * Plugs the temperature table into DataProvider, matching the member on Userid and keying every
 * range and page on Fromtimestamp, which timeOf also returns. The year view takes each month's
 * latest measurement by default. One instance is shared per application context.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** Temperature measurements of the current member, by start time. */
public class TempatureProvider extends DataProvider<TemperatureData> {

    private static TempatureProvider instance;

    private TempatureProvider(Context context) {
        super(context);
    }

    public static synchronized TempatureProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TempatureProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<TemperatureData, ?> dao() {
        // The DAO is fetched from BaseDAO on every query rather than cached here.
        return BaseDAO.getInstance(context).getTemperatureDataDao();
    }

    @Override
    Property userProperty() {
        return TemperatureDataDao.Properties.Userid;
    }

    @Override
    Property timeProperty() {
        return TemperatureDataDao.Properties.Fromtimestamp;
    }

    @Override
    long timeOf(TemperatureData item) {
        return item.getFromtimestamp();
    }

    public TemperatureData getTempByDate(long time) {
        // The latest measurement that started on the day containing time, or null.
        return byDate(time);
    }
}
