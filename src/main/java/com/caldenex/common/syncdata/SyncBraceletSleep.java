/*
 * Uploads the stored quarter-hour sleep rows through the BraSleepBean table, but downloads into a
 * separate table of nights, BraSleepDataBean. A night is inserted only when the member has no
 * night with the same Rs_time yet, so syncing again adds nothing twice.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraSleepDataBeanDao;
import com.google.gson.Gson;

/**
 * The bracelet's sleep records (table SleepData), one row of quarter-hour values per day; the
 * server sends back the night it finds in each day.
 */
public class SyncBraceletSleep extends SyncTask {

    public SyncBraceletSleep(Context context) {
        super(context);
    }

    public boolean uploadDataInRAM() {
        // Both sides use the table name SleepData, but the upload reads raw day rows, while the
        // download brings back the server's nights.
        return upload("SleepData", BaseDAO.getInstance(context).getBrasleepBeanDao().queryBuilder()
                .where(BraSleepBeanDao.Properties.Xywy_userid.eq(String.valueOf(currentUserid(context)))).list());
    }

    /** Stores the nights the server found that are not here yet. */
    void download(String userid) throws Exception {
        BraSleepDataBeanDao dao = BaseDAO.getInstance(context).getBraSleepDataBeanDao();
        for (BraSleepDataBean night : new Gson().fromJson(download("SleepData", userid), BraSleepDataBean[].class)) {
            // Existing nights are never updated, so a night the server later recomputes keeps its
            // first stored form.
            if (dao.queryBuilder().where(BraSleepDataBeanDao.Properties.Xywy_userid.eq(userid),
                    BraSleepDataBeanDao.Properties.Rs_time.eq(night.getRs_time())).count() == 0) {
                // The member id is forced to the requested user before insert.
                night.setXywy_userid(userid);
                dao.insert(night);
            }
        }
    }
}
