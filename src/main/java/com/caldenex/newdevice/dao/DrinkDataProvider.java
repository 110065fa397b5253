/*
 * Plugs the daily drink table into DataProvider, matching the member on the Userid column and
 * ordering by Datetime. The year view sums each month's cups into one bean instead of taking the
 * month's last row. One instance is shared per application context.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.List;

/** Daily cups of water of the current member. */
public class DrinkDataProvider extends DataProvider<DrinkInfoData> {

    private static DrinkDataProvider instance;

    private DrinkDataProvider(Context context) {
        super(context);
    }

    public static synchronized DrinkDataProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DrinkDataProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<DrinkInfoData, ?> dao() {
        return BaseDAO.getInstance(context).getDrinkInfoDataDao();
    }

    @Override
    Property userProperty() {
        return DrinkInfoDataDao.Properties.Userid;
    }

    @Override
    Property timeProperty() {
        return DrinkInfoDataDao.Properties.Datetime;
    }

    @Override
    long timeOf(DrinkInfoData item) {
        return item.getDatetime();
    }

    public DrinkInfoData getDrinkByDate(long time) {
        // The latest drink record on the day that contains time, or null.
        return byDate(time);
    }

    /** A month of the year view: the month's total cups. */
    @Override
    DrinkInfoData monthOf(List<DrinkInfoData> rows, long monthStart) {
        // A new bean that is not stored anywhere; it carries only the member id, the total and the
        // month's first midnight.
        DrinkInfoData month = new DrinkInfoData();
        int cups = 0;
        for (DrinkInfoData row : rows) {
            // A null count adds 0: days with 6, 8 and null cups total 14.
            cups += row.getCup_number() == null ? 0 : row.getCup_number();
        }
        // rows is never empty here, because getYearData calls monthOf only with a non-empty month.
        month.setUserid(rows.get(0).getUserid());
        month.setCup_number(cups);
        // Puts the month's point at the first midnight of that month.
        month.setDatetime(monthStart);
        return month;
    }
}
