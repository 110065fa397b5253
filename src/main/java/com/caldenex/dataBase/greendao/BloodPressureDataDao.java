/*
 * Maps BloodPressureData to the blood_pressure_data SQLite table for greenDAO, keyed by a Long id
 * stored in _id. bindValues copies each non-null getter into a statement slot, and readEntity
 * copies each column back by position from offset. A field's Properties position, its CREATE TABLE
 * order, its bind slot minus one and its cursor offset must all agree. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, so later updates and deletes can find
 * it by key.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "blood_pressure_data".
 */
public class BloodPressureDataDao extends AbstractDao<BloodPressureData, Long> {

    public static final String TABLENAME = "blood_pressure_data";

    /**
     * Properties of entity BloodPressureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. The true flag marks id as the primary key,
         * mapped to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Xywy_userid = new Property(1, String.class, "xywy_userid", false, "XYWY_USERID");
        public final static Property App_user_id = new Property(2, String.class, "app_user_id", false, "APP_USER_ID");
        public final static Property Addtime = new Property(3, Long.class, "addtime", false, "ADDTIME");
        public final static Property Datatime = new Property(4, Long.class, "datatime", false, "DATATIME");
        public final static Property High = new Property(5, Float.class, "high", false, "HIGH");
        public final static Property Low = new Property(6, Float.class, "low", false, "LOW");
        public final static Property Heart = new Property(7, Float.class, "heart", false, "HEART");
        public final static Property App_data = new Property(8, String.class, "app_data", false, "APP_DATA");
        public final static Property Shou_data = new Property(9, String.class, "shou_data", false, "SHOU_DATA");
    }


    public BloodPressureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the prefix lets this run on a database that already has the
        // table. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'blood_pressure_data' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'XYWY_USERID' TEXT," + // 1: xywy_userid
                "'APP_USER_ID' TEXT," + // 2: app_user_id
                "'ADDTIME' INTEGER," + // 3: addtime
                "'DATATIME' INTEGER," + // 4: datatime
                "'HIGH' REAL," + // 5: high
                "'LOW' REAL," + // 6: low
                "'HEART' REAL," + // 7: heart
                "'APP_DATA' TEXT," + // 8: app_data
                "'SHOU_DATA' TEXT);"); // 9: shou_data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'blood_pressure_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BloodPressureData entity) {
        // Drops values left from an earlier entity on a reused statement, so every null field
        // skipped below is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, one above the Property position: id at position 0 binds to
            // slot 1, and shou_data at 9 binds to slot 10. A null id leaves _id NULL, and SQLite
            // then picks a new row id on insert.
            stmt.bindLong(1, id);
        }

        String xywy_userid = entity.getXywy_userid();
        if (xywy_userid != null) {
            stmt.bindString(2, xywy_userid);
        }

        String app_user_id = entity.getApp_user_id();
        if (app_user_id != null) {
            stmt.bindString(3, app_user_id);
        }

        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(4, addtime);
        }

        Long datatime = entity.getDatatime();
        if (datatime != null) {
            stmt.bindLong(5, datatime);
        }

        Float high = entity.getHigh();
        if (high != null) {
            // The Float is widened to double for the REAL column and narrowed again by getFloat
            // when read.
            stmt.bindDouble(6, high);
        }

        Float low = entity.getLow();
        if (low != null) {
            stmt.bindDouble(7, low);
        }

        Float heart = entity.getHeart();
        if (heart != null) {
            stmt.bindDouble(8, heart);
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
        // offset is the cursor column where this entity's columns begin, so _id sits at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BloodPressureData readEntity(Cursor cursor, int offset) {
        BloodPressureData entity = new BloodPressureData();
        // Delegates to the three-argument form, so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodPressureData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setXywy_userid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp_user_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddtime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDatatime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // isNull is checked first, so a NULL column becomes null rather than a primitive value.
        entity.setHigh(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setLow(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setHeart(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setApp_data(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShou_data(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BloodPressureData entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so SQLite's rowId is the id itself and is stored
        // unchanged.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BloodPressureData entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates for this entity, matched by its id.
        return true;
    }

}
