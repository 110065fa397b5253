/*
 * Maps BraSleepDataBean to the bra_sleep_data_bean SQLite table for greenDAO, keyed by a Long id
 * in _id. bindValues copies each non-null field into its statement slot, and readEntity copies the
 * eight columns back by position from offset. A field's Properties position, CREATE TABLE order,
 * bind slot minus one and cursor read must all agree. After an insert, updateKeyAfterInsert writes
 * the new row id into the entity, so it can be updated or deleted by key.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "bra_sleep_data_bean".
 */
public class BraSleepDataBeanDao extends AbstractDao<BraSleepDataBean, Long> {

    public static final String TABLENAME = "bra_sleep_data_bean";

    /**
     * Properties of entity BraSleepDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. Only Id passes true and maps to the primary
         * key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Xywy_userid = new Property(1, String.class, "xywy_userid", false, "XYWY_USERID");
        public final static Property Total_time = new Property(2, Long.class, "total_time", false, "TOTAL_TIME");
        public final static Property D_time = new Property(3, Long.class, "d_time", false, "D_TIME");
        public final static Property S_time = new Property(4, Long.class, "s_time", false, "S_TIME");
        public final static Property A_time = new Property(5, Long.class, "a_time", false, "A_TIME");
        public final static Property Rs_time = new Property(6, Long.class, "rs_time", false, "RS_TIME");
        public final static Property Qc_time = new Property(7, Long.class, "qc_time", false, "QC_TIME");
    }


    public BraSleepDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the prefix lets this run when the table already exists. With
        // false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'bra_sleep_data_bean' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'XYWY_USERID' TEXT," + // 1: xywy_userid
                "'TOTAL_TIME' INTEGER," + // 2: total_time
                "'D_TIME' INTEGER," + // 3: d_time
                "'S_TIME' INTEGER," + // 4: s_time
                "'A_TIME' INTEGER," + // 5: a_time
                "'RS_TIME' INTEGER," + // 6: rs_time
                "'QC_TIME' INTEGER);"); // 7: qc_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'bra_sleep_data_bean'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BraSleepDataBean entity) {
        // Clears values from an earlier entity on a reused statement, so every null field skipped
        // below ends up NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, one above the Property position: total_time at position 2 binds
            // to slot 3, and qc_time at 7 binds to slot 8. A null id leaves _id NULL, so SQLite
            // picks a new row id on insert.
            stmt.bindLong(1, id);
        }

        String xywy_userid = entity.getXywy_userid();
        if (xywy_userid != null) {
            stmt.bindString(2, xywy_userid);
        }

        Long total_time = entity.getTotal_time();
        if (total_time != null) {
            stmt.bindLong(3, total_time);
        }

        Long d_time = entity.getD_time();
        if (d_time != null) {
            stmt.bindLong(4, d_time);
        }

        Long s_time = entity.getS_time();
        if (s_time != null) {
            stmt.bindLong(5, s_time);
        }

        Long a_time = entity.getA_time();
        if (a_time != null) {
            stmt.bindLong(6, a_time);
        }

        Long rs_time = entity.getRs_time();
        if (rs_time != null) {
            stmt.bindLong(7, rs_time);
        }

        Long qc_time = entity.getQc_time();
        if (qc_time != null) {
            stmt.bindLong(8, qc_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so _id is read at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BraSleepDataBean readEntity(Cursor cursor, int offset) {
        BraSleepDataBean entity = new BraSleepDataBean();
        // Reuses the three-argument form so both read paths share one mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BraSleepDataBean entity, int offset) {
        // Each read checks isNull first, so a NULL column becomes null rather than a primitive
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setXywy_userid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setD_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setS_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setA_time(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRs_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setQc_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BraSleepDataBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's rowId is the id itself and is stored
        // unchanged.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BraSleepDataBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update these rows, matched by id.
        return true;
    }

}
