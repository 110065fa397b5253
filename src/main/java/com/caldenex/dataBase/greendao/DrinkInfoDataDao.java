/*
 * Maps DrinkInfoData objects onto drink_info_data for greenDAO, keyed by the integer column _id.
 * createTable and dropTable shape the table, bindValues puts an entity's fields into a reused
 * statement at positions 1 to 5, and readEntity reads them back from offset+0 to offset+4.
 * updateKeyAfterInsert then writes the row id SQLite assigns onto the entity. All of these rely on
 * the order set in Properties.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "drink_info_data".
 */
public class DrinkInfoDataDao extends AbstractDao<DrinkInfoData, Long> {

    public static final String TABLENAME = "drink_info_data";

    /**
     * Properties of entity DrinkInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n+1 and cursor offset+n. For example, Datetime is 3, is bound at
         * 4 and is read at offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Cup_number = new Property(2, Integer.class, "cup_number", false, "CUP_NUMBER");
        public final static Property Datetime = new Property(3, Long.class, "datetime", false, "DATETIME");
        public final static Property Add_time = new Property(4, Long.class, "add_time", false, "ADD_TIME");
    }


    public DrinkInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'drink_info_data' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'CUP_NUMBER' INTEGER," + // 2: cup_number
                "'DATETIME' INTEGER," + // 3: datetime
                "'ADD_TIME' INTEGER);"); // 4: add_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'drink_info_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DrinkInfoData entity) {
        // Without clearing, a null field would keep the value bound for the previous entity on
        // this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        Integer cup_number = entity.getCup_number();
        if (cup_number != null) {
            // The Integer widens to a long for binding, and getInt in readEntity narrows it back,
            // which is exact for any value that came from an Integer.
            stmt.bindLong(3, cup_number);
        }

        Long datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindLong(4, datetime);
        }

        Long add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindLong(5, add_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DrinkInfoData readEntity(Cursor cursor, int offset) {
        DrinkInfoData entity = new DrinkInfoData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrinkInfoData entity, int offset) {
        // offset lets this entity's columns start further along a row that holds other columns
        // first. For example, offset 5 reads _id from column 5 and add_time from column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCup_number(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDatetime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAdd_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DrinkInfoData entity, long rowId) {
        // Keeps the entity in step with its row so that a later update or delete uses this id. For
        // example, row id 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DrinkInfoData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
