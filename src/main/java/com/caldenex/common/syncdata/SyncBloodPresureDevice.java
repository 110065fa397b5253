/*
 * Syncs the current member's blood-pressure rows. The upload sends all of them through
 * SyncTask.upload; the download pulls the server's list and inserts each row whose user and
 * Datatime are not already stored. That match is what stops repeated syncs from duplicating
 * readings.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.google.gson.Gson;

/** Blood-pressure readings (table BloodPressureData). */
public class SyncBloodPresureDevice extends SyncTask {

    private static final String TABLE = "BloodPressureData";

    public SyncBloodPresureDevice(Context context) {
        super(context);
    }

    private BloodPressureDataDao dao() {
        return BaseDAO.getInstance(context).getBloodPressureDataDao();
    }

    /** Sends every stored reading of the current member. */
    public boolean uploadDataInRAM() {
        // Returns false without sending when there is no user or no row, which SyncIntentService
        // counts as an upload already finished.
        return upload(TABLE, dao().queryBuilder()
                .where(BloodPressureDataDao.Properties.Xywy_userid.eq(String.valueOf(currentUserid(context)))).list());
    }

    /** Stores the server's readings of the member that are not here yet. */
    void download(String userid) throws Exception {
        // Gson maps the server's JSON onto the entity by field name; an empty array inserts
        // nothing.
        for (BloodPressureData row : new Gson().fromJson(download(TABLE, userid), BloodPressureData[].class)) {
            if (dao().queryBuilder().where(BloodPressureDataDao.Properties.Xywy_userid.eq(userid),
                    BloodPressureDataDao.Properties.Datatime.eq(row.getDatatime())).count() == 0) {
                // Clearing the id lets the DAO assign a new local key instead of using the one
                // that came from the server.
                row.setId(null);
                // The row is filed under the requested member, whatever user id the server's copy
                // carried.
                row.setXywy_userid(userid);
                dao().insert(row);
            }
        }
    }
}
