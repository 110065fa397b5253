/*
 * Plugs the weight table into DataProvider, matching the member on Xywy_userid and ordering by
 * Datatime, which timeOf also returns. Its pages feed lists such as WeightDataAdapter. The year
 * view takes each month's latest reading by default, and one instance is shared per application
 * context.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** Weight readings of the current member. */
public class WeightDataProvider extends DataProvider<WeightData> {

    private static WeightDataProvider instance;

    private WeightDataProvider(Context context) {
        super(context);
    }

    public static synchronized WeightDataProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WeightDataProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<WeightData, ?> dao() {
        // The DAO is fetched from BaseDAO on every query rather than cached here.
        return BaseDAO.getInstance(context).getWeightDataDao();
    }

    @Override
    Property userProperty() {
        return WeightDataDao.Properties.Xywy_userid;
    }

    @Override
    Property timeProperty() {
        return WeightDataDao.Properties.Datatime;
    }

    @Override
    long timeOf(WeightData item) {
        return item.getDatatime();
    }

    public WeightData getWeightByDate(long time) {
        // The latest weight on the day that contains time, or null.
        return byDate(time);
    }
}
