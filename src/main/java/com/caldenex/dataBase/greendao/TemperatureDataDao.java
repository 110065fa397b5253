/*
 * Maps TemperatureData to temperature_data with a Long key in the _id column. The schema, the
 * bindings and the reads all follow the column order fixed by Properties. When id is null, SQLite
 * generates the key on insert, and updateKeyAfterInsert copies the new row id into the entity.
 * That stored id is what later updates and deletes use to find the row.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "temperature_data".
 */
public class TemperatureDataDao extends AbstractDao<TemperatureData, Long> {

    public static final String TABLENAME = "temperature_data";

    /**
     * Properties of entity TemperatureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid. The ordinals must
         * match the createTable column order and the indexes used in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Avargetemp = new Property(2, Float.class, "avargetemp", false, "AVARGETEMP");
        public final static Property Lasttemp = new Property(3, Float.class, "lasttemp", false, "LASTTEMP");
        public final static Property Addtime = new Property(4, Long.class, "addtime", false, "ADDTIME");
        public final static Property Fromtimestamp = new Property(5, Long.class, "fromtimestamp", false, "FROMTIMESTAMP");
        public final static Property Totimestamp = new Property(6, Long.class, "totimestamp", false, "TOTIMESTAMP");
        public final static Property App_user_id = new Property(7, String.class, "app_user_id", false, "APP_USER_ID");
        public final static Property App_data = new Property(8, String.class, "app_data", false, "APP_DATA");
        public final static Property Shou_data = new Property(9, String.class, "shou_data", false, "SHOU_DATA");
    }


    public TemperatureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no NOT NULL, so binding NULL there makes SQLite pick the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "'temperature_data' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'AVARGETEMP' REAL," + // 2: avargetemp
                "'LASTTEMP' REAL," + // 3: lasttemp
                "'ADDTIME' INTEGER," + // 4: addtime
                "'FROMTIMESTAMP' INTEGER," + // 5: fromtimestamp
                "'TOTIMESTAMP' INTEGER," + // 6: totimestamp
                "'APP_USER_ID' TEXT," + // 7: app_user_id
                "'APP_DATA' TEXT," + // 8: app_data
                "'SHOU_DATA' TEXT);"); // 9: shou_data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'temperature_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TemperatureData entity) {
        // Clearing turns every skipped null into NULL, including id. As a result, a new entity
        // gets an automatic id even on a statement reused after an entity that had one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is set, the row is written with exactly that id. The bind index is always
            // the ordinal + 1.
            stmt.bindLong(1, id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        Float avargetemp = entity.getAvargetemp();
        if (avargetemp != null) {
            // Float readings are widened to double and stored as REAL.
            stmt.bindDouble(3, avargetemp);
        }

        Float lasttemp = entity.getLasttemp();
        if (lasttemp != null) {
            stmt.bindDouble(4, lasttemp);
        }

        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(5, addtime);
        }

        Long fromtimestamp = entity.getFromtimestamp();
        if (fromtimestamp != null) {
            stmt.bindLong(6, fromtimestamp);
        }

        Long totimestamp = entity.getTotimestamp();
        if (totimestamp != null) {
            stmt.bindLong(7, totimestamp);
        }

        String app_user_id = entity.getApp_user_id();
        if (app_user_id != null) {
            stmt.bindString(8, app_user_id);
        }

        String app_data = entity.getApp_data();
        if (app_data != null) {
            stmt.bindString(9, app_data);
        }

        String shou_data = entity.getShou_data();
        if (shou_data != null) {
            stmt.bindString(10, shou_data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TemperatureData readEntity(Cursor cursor, int offset) {
        // Creates an empty instance with the no-arg constructor, then the overload fills it.
        TemperatureData entity = new TemperatureData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemperatureData entity, int offset) {
        // Each column is checked for NULL first, so absent values come back as null rather than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvargetemp(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setLasttemp(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setAddtime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFromtimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTotimestamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setApp_user_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApp_data(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShou_data(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TemperatureData entity, long rowId) {
        // The rowId returned by the insert becomes both the entity's id and the key. For example,
        // rowId 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TemperatureData entity) {
        // A null entity gives a null key, and so does an entity that has not been inserted yet,
        // because its id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows the base class to refill an existing instance through the
        // three-argument readEntity.
        return true;
    }

}
