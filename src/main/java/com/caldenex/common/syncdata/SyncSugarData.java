/*
 * Turns stored glucose readings into string maps for upload and rebuilds entities from the
 * server's JSON on download. Times are stored in milliseconds but travel in seconds, so a download
 * matches existing readings by the whole second. Upload goes through SyncTask.upload; download
 * uses SyncTask.download and inserts only readings whose second is not yet stored.
 */
package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Glucose readings (table BloodSugarData), in the row form the manual glucose record sends:
 * number, time_step, note, datetime in seconds, device_id and hand_str (the source).
 */
public class SyncSugarData extends SyncTask {

    private static final String TABLE = "BloodSugarData";

    public SyncSugarData(Context context) {
        super(context);
    }

    private BloodSugarInfoDataDao dao() {
        return BaseDAO.getInstance(context).getBloodSugarInfoDataDao();
    }

    boolean uploadDataInRAM() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (BloodSugarInfoData data : dao().queryBuilder()
                .where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(String.valueOf(currentUserid(context)))).list()) {
            Map<String, String> row = new HashMap<>();
            // Number and time_step are sent as their string forms, for example 5.6 becomes "5.6".
            row.put("number", data.getNumber() + "");
            row.put("time_step", data.getTime_step() + "");
            row.put("note", data.getNote());
            // Drops the milliseconds: a stored 1234567 ms is sent as "1234".
            row.put("datetime", (data.getDatetime() / 1000L) + "");
            row.put("device_id", data.getApp_data());
            // The stored app_data and shou_data fields travel under the server's names device_id
            // and hand_str.
            row.put("hand_str", data.getShou_data());
            rows.add(row);
        }
        return upload(TABLE, rows);
    }

    void download(String userid) throws Exception {
        JSONArray rows = new JSONArray(download(TABLE, userid));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Seconds back to milliseconds, so "1234" becomes 1234000.
            long time = row.getLong("datetime") * 1000L;
            if (dao().queryBuilder().where(BloodSugarInfoDataDao.Properties.Xywy_userid.eq(userid),
                    BloodSugarInfoDataDao.Properties.Datetime.between(time, time + 999L)).count() == 0) {
                BloodSugarInfoData data = new BloodSugarInfoData();
                data.setXywy_userid(userid);
                data.setDatetime(time);
                // getDouble throws when number is missing or not numeric, which aborts this
                // download and every one the service runs after it.
                data.setNumber((float) row.getDouble("number"));
                // Absent keys fall back to 0 for time_step and to an empty string for the text
                // fields.
                data.setTime_step(row.optInt("time_step"));
                data.setNote(row.optString("note"));
                data.setApp_data(row.optString("device_id"));
                data.setShou_data(row.optString("hand_str"));
                dao().insert(data);
            }
        }
    }
}
