/*
 * Maps BraSleepBean to bra_sleep_bean with Void as the key type, because the table has no primary
 * key column. bindValues and readEntity copy the three fields by position, starting at bind slot 1
 * and cursor offset + 0, in the same order as CREATE TABLE and Properties. readKey and getKey
 * always return null, so rows can only be matched by their column values.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "bra_sleep_bean".
 */
public class BraSleepBeanDao extends AbstractDao<BraSleepBean, Void> {

    public static final String TABLENAME = "bra_sleep_bean";

    /**
     * Properties of entity BraSleepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions start at 0 with xywy_userid because there is no id column, and every Property
         * passes false for the primary key flag.
         */
        public final static Property Xywy_userid = new Property(0, String.class, "xywy_userid", false, "XYWY_USERID");
        public final static Property Sleepdata = new Property(1, String.class, "sleepdata", false, "SLEEPDATA");
        public final static Property Datetime = new Property(2, Long.class, "datetime", false, "DATETIME");
    }


    public BraSleepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'bra_sleep_bean' (" + //
                "'XYWY_USERID' TEXT," + // 0: xywy_userid
                "'SLEEPDATA' TEXT," + // 1: sleepdata
                "'DATETIME' INTEGER);"); // 2: datetime
        // The unique index rejects a second row with the same xywy_userid and datetime. SQLite
        // treats NULLs as distinct, so rows with a null in either column never clash. Reusing the
        // prefix lets createTable(db, true) also accept an index that already exists.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_bra_sleep_bean_XYWY_USERID_DATETIME ON bra_sleep_bean (XYWY_USERID,DATETIME);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'bra_sleep_bean'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BraSleepBean entity) {
        // Clears values from an earlier entity on a reused statement, so null fields are written
        // as NULL. Slots start at 1 with xywy_userid.
        stmt.clearBindings();

        String xywy_userid = entity.getXywy_userid();
        if (xywy_userid != null) {
            stmt.bindString(1, xywy_userid);
        }

        String sleepdata = entity.getSleepdata();
        if (sleepdata != null) {
            stmt.bindString(2, sleepdata);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(3, datetime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null, since there is no key column to read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public BraSleepBean readEntity(Cursor cursor, int offset) {
        BraSleepBean entity = new BraSleepBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BraSleepBean entity, int offset) {
        entity.setXywy_userid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSleepdata(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatetime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(BraSleepBean entity, long rowId) {
        // No primary key: rows are told apart by their unique index only.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(BraSleepBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
