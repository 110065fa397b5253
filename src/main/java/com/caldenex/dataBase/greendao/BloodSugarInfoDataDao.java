/*
 * Maps BloodSugarInfoData to the blood_sugar_info_data SQLite table for greenDAO, keyed by a Long
 * id in _id. bindValues copies each non-null field into its statement slot, and readEntity copies
 * columns back by position from offset. Each field must keep the same position in Properties,
 * CREATE TABLE, the bind slot minus one and the cursor read. After an insert, updateKeyAfterInsert
 * writes the new row id into the entity so it can later be updated or deleted by key.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "blood_sugar_info_data".
 */
public class BloodSugarInfoDataDao extends AbstractDao<BloodSugarInfoData, Long> {

    public static final String TABLENAME = "blood_sugar_info_data";

    /**
     * Properties of entity BloodSugarInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. Only Id passes true and is stored in column
         * _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Xywy_userid = new Property(1, String.class, "xywy_userid", false, "XYWY_USERID");
        public final static Property Datetime = new Property(2, Long.class, "datetime", false, "DATETIME");
        public final static Property Number = new Property(3, Float.class, "number", false, "NUMBER");
        public final static Property Time_step = new Property(4, Integer.class, "time_step", false, "TIME_STEP");
        public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
        public final static Property App_data = new Property(6, String.class, "app_data", false, "APP_DATA");
        public final static Property Shou_data = new Property(7, String.class, "shou_data", false, "SHOU_DATA");
    }


    public BloodSugarInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the prefix lets this run on a database that already has the
        // table. With false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'blood_sugar_info_data' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'XYWY_USERID' TEXT," + // 1: xywy_userid
                "'DATETIME' INTEGER," + // 2: datetime
                "'NUMBER' REAL," + // 3: number
                "'TIME_STEP' INTEGER," + // 4: time_step
                "'NOTE' TEXT," + // 5: note
                "'APP_DATA' TEXT," + // 6: app_data
                "'SHOU_DATA' TEXT);"); // 7: shou_data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'blood_sugar_info_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BloodSugarInfoData entity) {
        // Clears values from an earlier entity on a reused statement, so each null field skipped
        // below is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, one above the Property position; for example, number at position
            // 3 binds to slot 4. A null id leaves _id NULL, so SQLite assigns a new row id on
            // insert.
            stmt.bindLong(1, id);
        }

        String xywy_userid = entity.getXywy_userid();
        if (xywy_userid != null) {
            stmt.bindString(2, xywy_userid);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(3, datetime);
        }

        Float number = entity.getNumber();
        if (number != null) {
            // The Float reading is widened to double for the REAL column and narrowed back by
            // getFloat on read.
            stmt.bindDouble(4, number);
        }

        Integer time_step = entity.getTime_step();
        if (time_step != null) {
            // The Integer time_step is stored in an INTEGER column through bindLong and read back
            // with getInt.
            stmt.bindLong(5, time_step);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }

        String app_data = entity.getApp_data();
        if (app_data != null) {
            stmt.bindString(7, app_data);
        }

        String shou_data = entity.getShou_data();
        if (shou_data != null) {
            stmt.bindString(8, shou_data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so _id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BloodSugarInfoData readEntity(Cursor cursor, int offset) {
        BloodSugarInfoData entity = new BloodSugarInfoData();
        // Reuses the three-argument form so both read paths share one mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodSugarInfoData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setXywy_userid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatetime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setTime_step(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApp_data(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShou_data(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BloodSugarInfoData entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's rowId equals the id and is stored as is.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BloodSugarInfoData entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update these rows by id.
        return true;
    }

}
