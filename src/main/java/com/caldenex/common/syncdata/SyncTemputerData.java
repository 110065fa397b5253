/*
 * Moves the current member's TemperatureData rows between the local greenDAO table and the server
 * through the upload and download helpers inherited from SyncTask, keyed on the table name. Upload
 * sends every local row whose Userid equals the current user id as a string. Download parses the
 * fetched JSON into rows and inserts only the ones not already stored.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.google.gson.Gson;

/** Temperature sessions (table TemperatureData), one row per session start. */
public class SyncTemputerData extends SyncTask {

    private static final String TABLE = "TemperatureData";

    public SyncTemputerData(Context context) {
        super(context);
    }

    private TemperatureDataDao dao() {
        return BaseDAO.getInstance(context).getTemperatureDataDao();
    }

    public boolean uploadDataInRAM() {
        return upload(TABLE, dao().queryBuilder()
                .where(TemperatureDataDao.Properties.Userid.eq(String.valueOf(currentUserid(context)))).list());
    }

    /**
     * A row counts as already stored when Userid plus Fromtimestamp match, so fetching the same
     * session twice stores it once. The id is cleared so the row goes in under a new local key
     * rather than the one it arrived with. Userid is overwritten with the requested user.
     */
    void download(String userid) throws Exception {
        for (TemperatureData row : new Gson().fromJson(download(TABLE, userid), TemperatureData[].class)) {
            if (dao().queryBuilder().where(TemperatureDataDao.Properties.Userid.eq(userid),
                    TemperatureDataDao.Properties.Fromtimestamp.eq(row.getFromtimestamp())).count() == 0) {
                row.setId(null);
                row.setUserid(userid);
                dao().insert(row);
            }
        }
    }
}
