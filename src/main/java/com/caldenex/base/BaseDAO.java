/*
 * Opens the app's greenDAO database file once per application and hands out the table DAOs from
 * one session. getInstance builds the instance on first use, or again when called with a different
 * application. The constructor opens a writable database and, on a schema upgrade, creates any
 * tables not yet present. Each getter forwards to that session, so all callers within one
 * application share it and its DAOs.
 */
package com.caldenex.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.BloodSugarInfoDataDao;
import com.caldenex.dataBase.greendao.BraSleepBeanDao;
import com.caldenex.dataBase.greendao.BraSleepDataBeanDao;
import com.caldenex.dataBase.greendao.BraStepBeanDao;
import com.caldenex.dataBase.greendao.ConnectUserDataDao;
import com.caldenex.dataBase.greendao.DaoMaster;
import com.caldenex.dataBase.greendao.DaoSession;
import com.caldenex.dataBase.greendao.DeviceInfoDataDao;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;
import com.caldenex.dataBase.greendao.FamilyUserDataDao;
import com.caldenex.dataBase.greendao.TemperatureDataDao;
import com.caldenex.dataBase.greendao.TemperatureTempDataDao;
import com.caldenex.dataBase.greendao.WeightDataDao;

/**
 * The app's one greenDAO database and its session; every DAO comes from here.
 */
public class BaseDAO {

    /**
     * The file name passed to the open helper; every instance opens this same file.
     */
    private static final String DB_NAME = "caldenex.db";
    private static BaseDAO instance;

    /**
     * Kept only so getInstance can tell whether a later caller belongs to the same application.
     */
    private final Context appContext;
    private final DaoSession daoSession;

    private BaseDAO(Context appContext) {
        this.appContext = appContext;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, DB_NAME, null) {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // keeps the stored rows; only tables that are missing are created
                DaoMaster.createAllTables(db, true);
            }
        };
        // getWritableDatabase opens or creates the file here, running onCreate or onUpgrade before
        // the session exists, so every DAO handed out sees the current tables.
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /** One instance per application; a new application (process) opens the database again. */
    public static synchronized BaseDAO getInstance(Context context) {
        // Callers may pass an activity. Reducing it to the application context keeps the singleton
        // from holding that activity and gives the check below one value per application.
        Context appContext = context.getApplicationContext();
        // Compared by reference: a test runner that makes a new Application for each test gets a
        // fresh instance each time, not one bound to the previous application.
        if (instance == null || instance.appContext != appContext) {
            instance = new BaseDAO(appContext);
        }
        return instance;
    }

    public FamilyUserDataDao getFamilyUserDataDao() {
        return daoSession.getFamilyUserDataDao();
    }

    public ConnectUserDataDao getConnectUserDataDao() {
        return daoSession.getConnectUserDataDao();
    }

    public WeightDataDao getWeightDataDao() {
        return daoSession.getWeightDataDao();
    }

    public BloodPressureDataDao getBloodPressureDataDao() {
        return daoSession.getBloodPressureDataDao();
    }

    public BloodSugarInfoDataDao getBloodSugarInfoDataDao() {
        return daoSession.getBloodSugarInfoDataDao();
    }

    public TemperatureDataDao getTemperatureDataDao() {
        return daoSession.getTemperatureDataDao();
    }

    public TemperatureTempDataDao getTemperatureTempDataDao() {
        return daoSession.getTemperatureTempDataDao();
    }

    public DrinkInfoDataDao getDrinkInfoDataDao() {
        return daoSession.getDrinkInfoDataDao();
    }

    public DeviceInfoDataDao getDeviceInfoDataDao() {
        return daoSession.getDeviceInfoDataDao();
    }

    public BraStepBeanDao getBraStepBeanDao() {
        return daoSession.getBraStepBeanDao();
    }

    public BraSleepBeanDao getBrasleepBeanDao() {
        return daoSession.getBraSleepBeanDao();
    }

    public BraSleepDataBeanDao getBraSleepDataBeanDao() {
        return daoSession.getBraSleepDataBeanDao();
    }
}
