/*
 * Maps BraStepBean objects onto the bra_step_bean table for greenDAO's AbstractDao. createTable
 * and dropTable shape the table, bindValues writes an entity into a prepared statement, and the
 * two readEntity methods build or refill an entity from a cursor row. All three rely on the same
 * column order, the one set by Properties. The table has no primary key, so every key method
 * yields null and rows are reached only by queries on the columns, while the unique index refuses
 * a second row with the same user id and datetime pair.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "bra_step_bean".
 */
public class BraStepBeanDao extends AbstractDao<BraStepBean, Void> {

    public static final String TABLENAME = "bra_step_bean";

    /**
     * Properties of entity BraStepBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n here is column n in createTable, bind index n+1 in bindValues and cursor
         * offset+n in readEntity. For example, Hot is 2, is bound at 3 and is read at offset+2. No
         * property is flagged as a key.
         */
        public final static Property Xywy_userid = new Property(0, String.class, "xywy_userid", false, "XYWY_USERID");
        public final static Property Step_number = new Property(1, Long.class, "step_number", false, "STEP_NUMBER");
        public final static Property Hot = new Property(2, Float.class, "hot", false, "HOT");
        public final static Property Mill = new Property(3, Float.class, "mill", false, "MILL");
        public final static Property Datetime = new Property(4, Long.class, "datetime", false, "DATETIME");
    }


    public BraStepBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'bra_step_bean' (" + //
                "'XYWY_USERID' TEXT," + // 0: xywy_userid
                "'STEP_NUMBER' INTEGER," + // 1: step_number
                "'HOT' REAL," + // 2: hot
                "'MILL' REAL," + // 3: mill
                "'DATETIME' INTEGER);"); // 4: datetime
        // SQLite treats NULLs as distinct in a unique index, so rows with a null user id or
        // datetime never clash. Two rows with the same non-null pair make a plain insert fail.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_bra_step_bean_XYWY_USERID_DATETIME ON bra_step_bean (XYWY_USERID,DATETIME);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'bra_step_bean'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BraStepBean entity) {
        // The statement is reused from one entity to the next. Clearing it first stops a null
        // field from keeping the previous entity's value, because a skipped index then binds as
        // NULL.
        stmt.clearBindings();

        String xywy_userid = entity.getXywy_userid();
        if (xywy_userid != null) {
            stmt.bindString(1, xywy_userid);
        }

        Long step_number = entity.getStep_number();
        if (step_number != null) {
            stmt.bindLong(2, step_number);
        }

        Float hot = entity.getHot();
        if (hot != null) {
            // The float widens exactly to a double, and getFloat in readEntity narrows it back, so
            // for example 0.1f comes back unchanged.
            stmt.bindDouble(3, hot);
        }

        Float mill = entity.getMill();
        if (mill != null) {
            stmt.bindDouble(4, mill);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(5, datetime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key is always null, so the library has no key by which to cache or look up this
        // entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public BraStepBean readEntity(Cursor cursor, int offset) {
        BraStepBean entity = new BraStepBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BraStepBean entity, int offset) {
        entity.setXywy_userid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStep_number(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHot(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setMill(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setDatetime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(BraStepBean entity, long rowId) {
        // No primary key: rows are told apart by their unique index only.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(BraStepBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
