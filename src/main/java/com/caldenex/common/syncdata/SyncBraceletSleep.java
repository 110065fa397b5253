package com.caldenex.common.syncdata;

import android.content.Context;

import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;

/** The bracelet's nightly sleep records (table SleepData), one row per day. */
public class SyncBraceletSleep extends SyncTask {

    public SyncBraceletSleep(Context context) {
        super(context);
    }

    public void uploadDataInRAM() {
        upload("SleepData", BaseDAO.getInstance(context).getBrasleepBeanDao().queryBuilder()
                .where(BraSleepBeanDao.Properties.Xywy_userid.eq(String.valueOf(currentUserid(context)))).list());
    }
}
