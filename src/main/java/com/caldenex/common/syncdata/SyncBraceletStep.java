/*
 * Syncs the bracelet's daily step rows. Unlike the other kinds, the download writes every server
 * row, so a server row wins over the local copy.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.google.gson.Gson;

/** The bracelet's daily step counts (table StepData), one row per day. */
public class SyncBraceletStep extends SyncTask {

    private static final String TABLE = "StepData";

    public SyncBraceletStep(Context context) {
        super(context);
    }

    private BraStepBeanDao dao() {
        return BaseDAO.getInstance(context).getBraStepBeanDao();
    }

    public boolean uploadDataInRAM() {
        // Sends every stored row of the current member; nothing is sent when there is none.
        return upload(TABLE, dao().queryBuilder()
                .where(BraStepBeanDao.Properties.Xywy_userid.eq(String.valueOf(currentUserid(context)))).list());
    }

    /** The server's day counts replace the stored ones of the same day. */
    void download(String userid) throws Exception {
        for (BraStepBean row : new Gson().fromJson(download(TABLE, userid), BraStepBean[].class)) {
            row.setXywy_userid(userid);
            // insertOrReplace overwrites any stored row with the same primary key, so a server row
            // replaces the local one instead of being skipped.
            dao().insertOrReplace(row);
        }
    }
}
