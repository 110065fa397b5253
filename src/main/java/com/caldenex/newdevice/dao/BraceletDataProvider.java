/*
 * Plugs the bracelet's daily step table into DataProvider, using the Datetime column for ordering
 * and date ranges. Unlike the default, the year view sums each month's rows into one bean instead
 * of taking the month's last row. One instance is shared per application context, and pages, week
 * and month data come unchanged from DataProvider.
 */
package com.caldenex.newdevice.dao;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import java.util.List;

/** Daily step totals of the current member, from the bracelet. */
public class BraceletDataProvider extends DataProvider<BraStepBean> {

    private static BraceletDataProvider instance;

    private BraceletDataProvider(Context context) {
        super(context);
    }

    public static synchronized BraceletDataProvider getInstance(Context context) {
        // A new instance is built only when none exists or when the caller's application context
        // is a different object from the one held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BraceletDataProvider(context);
        }
        return instance;
    }

    @Override
    AbstractDao<BraStepBean, ?> dao() {
        return BaseDAO.getInstance(context).getBraStepBeanDao();
    }

    @Override
    Property userProperty() {
        return BraStepBeanDao.Properties.Xywy_userid;
    }

    @Override
    Property timeProperty() {
        return BraStepBeanDao.Properties.Datetime;
    }

    @Override
    long timeOf(BraStepBean item) {
        // Must read the same field that timeProperty names, because getYearData groups rows by
        // this value.
        return item.getDatetime();
    }

    public BraStepBean getBloodByDate(long time) {
        return byDate(time);
    }

    /** A month of the year view: the month's total steps, calories and distance. */
    @Override
    BraStepBean monthOf(List<BraStepBean> rows, long monthStart) {
        // A new bean that is not stored anywhere; it carries only the member id, the three totals
        // and the month's first midnight.
        BraStepBean month = new BraStepBean();
        long steps = 0;
        float hot = 0;
        float mill = 0;
        for (BraStepBean row : rows) {
            // A null field counts as 0. So days with 5000, 8000 and a null step count total 13000
            // steps.
            steps += row.getStep_number() == null ? 0 : row.getStep_number();
            hot += row.getHot() == null ? 0 : row.getHot();
            mill += row.getMill() == null ? 0 : row.getMill();
        }
        // rows is never empty here, because getYearData calls monthOf only with a non-empty month.
        month.setXywy_userid(rows.get(0).getXywy_userid());
        month.setStep_number(steps);
        month.setHot(hot);
        month.setMill(mill);
        // Puts the month's point at the first midnight of that month rather than at any single
        // day's reading.
        month.setDatetime(monthStart);
        return month;
    }
}
