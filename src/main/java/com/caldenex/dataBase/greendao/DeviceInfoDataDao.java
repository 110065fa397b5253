/*
 * Maps DeviceInfoData objects onto device_info_data for greenDAO, keyed by the integer column _id.
 * bindValues writes an entity's fields into a reused statement by position, and readEntity
 * rebuilds them from a cursor row. After an insert, updateKeyAfterInsert copies SQLite's new row
 * id back onto the entity, so later updates, deletes and cache lookups through getKey find the
 * same row. Properties, createTable, bindValues and readEntity must all keep the same six-column
 * order.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "device_info_data".
 */
public class DeviceInfoDataDao extends AbstractDao<DeviceInfoData, Long> {

    public static final String TABLENAME = "device_info_data";

    /**
     * Properties of entity DeviceInfoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the key property, and its ordinal of 0 is why readKey reads offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property DeviceName = new Property(2, String.class, "deviceName", false, "DEVICENAME");
        public final static Property DeviceAddress = new Property(3, String.class, "deviceAddress", false, "DEVICEADDRESS");
        public final static Property Connected = new Property(4, Boolean.class, "connected", false, "CONNECTED");
        public final static Property ConnectTime = new Property(5, Long.class, "connectTime", false, "CONNECTTIME");
    }


    public DeviceInfoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'device_info_data' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'DEVICENAME' TEXT," + // 2: deviceName
                "'DEVICEADDRESS' TEXT," + // 3: deviceAddress
                "'CONNECTED' INTEGER," + // 4: connected
                "'CONNECTTIME' INTEGER);"); // 5: connectTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'device_info_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceInfoData entity) {
        // Clears the previous entity's bindings. Without this, an entity with a null id would
        // reuse the last entity's id and clash on insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }

        String deviceAddress = entity.getDeviceAddress();
        if (deviceAddress != null) {
            stmt.bindString(4, deviceAddress);
        }

        Boolean connected = entity.getConnected();
        if (connected != null) {
            // SQLite has no boolean type, so true and false are stored as 1 and 0 in an INTEGER
            // column.
            stmt.bindLong(5, connected ? 1L : 0L);
        }

        Long connectTime = entity.getConnectTime();
        if (connectTime != null) {
            stmt.bindLong(6, connectTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DeviceInfoData readEntity(Cursor cursor, int offset) {
        DeviceInfoData entity = new DeviceInfoData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfoData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero value reads as true, so a 2 written outside this DAO comes back as true. A
        // NULL stays null rather than becoming false.
        entity.setConnected(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setConnectTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DeviceInfoData entity, long rowId) {
        // For example, inserting an entity whose id is null, which SQLite stores as row 7, sets id
        // to 7 and returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DeviceInfoData entity) {
        if (entity != null) {
            // Returns null for an entity that was never inserted, because it has no key yet.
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
