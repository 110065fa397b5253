/*
 * Sets up the schema for every entity. createAllTables and dropAllTables run each DAO's table
 * statement. The constructor registers every DAO class so that its DaoConfig lands in
 * daoConfigMap, and newSession hands that map to a DaoSession, which builds the DAOs. OpenHelper
 * creates the tables when Android makes a new database file, and DevOpenHelper handles a version
 * change by dropping and recreating them. A new entity needs an entry in each of the three lists
 * here and in DaoSession; otherwise its table or its DAO is missing.
 */
package com.caldenex.dataBase.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version. Raising it makes Android call onUpgrade
     * on a database stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        WeightDataDao.createTable(db, ifNotExists);
        TemperatureTempDataDao.createTable(db, ifNotExists);
        FamilyUserDataDao.createTable(db, ifNotExists);
        ConnectUserDataDao.createTable(db, ifNotExists);
        BloodPressureDataDao.createTable(db, ifNotExists);
        BloodSugarInfoDataDao.createTable(db, ifNotExists);
        TemperatureDataDao.createTable(db, ifNotExists);
        DrinkInfoDataDao.createTable(db, ifNotExists);
        BraStepBeanDao.createTable(db, ifNotExists);
        BraSleepBeanDao.createTable(db, ifNotExists);
        BraSleepDataBeanDao.createTable(db, ifNotExists);
        DeviceInfoDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        WeightDataDao.dropTable(db, ifExists);
        TemperatureTempDataDao.dropTable(db, ifExists);
        FamilyUserDataDao.dropTable(db, ifExists);
        ConnectUserDataDao.dropTable(db, ifExists);
        BloodPressureDataDao.dropTable(db, ifExists);
        BloodSugarInfoDataDao.dropTable(db, ifExists);
        TemperatureDataDao.dropTable(db, ifExists);
        DrinkInfoDataDao.dropTable(db, ifExists);
        BraStepBeanDao.dropTable(db, ifExists);
        BraSleepBeanDao.dropTable(db, ifExists);
        BraSleepDataBeanDao.dropTable(db, ifExists);
        DeviceInfoDataDao.dropTable(db, ifExists);
    }

    /**
     * Left abstract because it does not define onUpgrade, which SQLiteOpenHelper requires.
     * Subclasses decide how a version change is handled.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only on a new, empty database, where no table can
            // already exist.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that a table which never existed does not make the drop fail.
            // onCreate then rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WeightDataDao.class);
        registerDaoClass(TemperatureTempDataDao.class);
        registerDaoClass(FamilyUserDataDao.class);
        registerDaoClass(ConnectUserDataDao.class);
        registerDaoClass(BloodPressureDataDao.class);
        registerDaoClass(BloodSugarInfoDataDao.class);
        registerDaoClass(TemperatureDataDao.class);
        registerDaoClass(DrinkInfoDataDao.class);
        registerDaoClass(BraStepBeanDao.class);
        registerDaoClass(BraSleepBeanDao.class);
        registerDaoClass(BraSleepDataBeanDao.class);
        registerDaoClass(DeviceInfoDataDao.class);
    }

    public DaoSession newSession() {
        // The no-argument form uses Session scope, so within one session, loading the same key
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
