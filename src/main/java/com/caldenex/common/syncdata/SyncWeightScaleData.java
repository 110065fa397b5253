/*
 * Moves the current member's WeightData rows between the local greenDAO table and the server
 * through the SyncTask upload and download helpers, keyed on the table name. Rows belong to a
 * member through Xywy_userid. setListener only passes a DataSyncListener on to the base class.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.dataBase.greendao.WeightDataDao;
import com.google.gson.Gson;

/** Weight and body-composition readings (table WeightData). */
public class SyncWeightScaleData extends SyncTask {

    private static final String TABLE = "WeightData";

    public SyncWeightScaleData(Context context) {
        super(context);
    }

    public void setListener(DataSyncListener listener) {
        setDataListener(listener);
    }

    private WeightDataDao dao() {
        return BaseDAO.getInstance(context).getWeightDataDao();
    }

    /** Sends every stored weighing of the current member. */
    public boolean uploadDataToServer() {
        return upload(TABLE, dao().queryBuilder()
                .where(WeightDataDao.Properties.Xywy_userid.eq(String.valueOf(currentUserid(context)))).list());
    }

    /**
     * A fetched reading is skipped when one with the same Xywy_userid and Datatime is already
     * stored, so repeated downloads add nothing twice. The id is nulled so the insert takes a
     * fresh local key. The owner field is set to the requested user before inserting.
     */
    void download(String userid) throws Exception {
        for (WeightData row : new Gson().fromJson(download(TABLE, userid), WeightData[].class)) {
            if (dao().queryBuilder().where(WeightDataDao.Properties.Xywy_userid.eq(userid),
                    WeightDataDao.Properties.Datatime.eq(row.getDatatime())).count() == 0) {
                row.setId(null);
                row.setXywy_userid(userid);
                dao().insert(row);
            }
        }
    }
}
