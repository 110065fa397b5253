/*
 * Maps TemperatureTempData objects to rows of the temperature_temp_data SQLite table through
 * greenDAO's AbstractDao. The static createTable and dropTable manage the schema. bindValues turns
 * an entity into statement parameters, and readKey and the two readEntity methods turn cursor rows
 * back into entities. All of them rely on the same four-column order: id, userid, temputer_value,
 * time. After an insert, updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class TemperatureTempDataDao extends AbstractDao<TemperatureTempData, Long> {

    public static final String TABLENAME = "temperature_temp_data";

    /**
     * Properties of entity TemperatureTempData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 here must match the column order in createTable and the cursor offsets
         * in readEntity; Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Temputer_value = new Property(2, Float.class, "temputer_value", false, "TEMPUTER_VALUE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    };


    public TemperatureTempDataDao(DaoConfig config) {
        super(config);
    }
    
    public TemperatureTempDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS
        // 'temperature_temp_data' (...", so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'temperature_temp_data' (" + //
                "'_id' INTEGER ," + // 0: id
                "'USERID' TEXT," + // 1: userid
                "'TEMPUTER_VALUE' REAL," + // 2: temputer_value
                "'TIME' INTEGER);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'temperature_temp_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TemperatureTempData entity) {
        // Clearing first makes each null field below bind as SQL NULL instead of keeping a value
        // left from the previous entity on a reused statement. Binding indexes are 1-based, so
        // index 1 fills column 0.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        Float temputer_value = entity.getTemputer_value();
        if (temputer_value != null) {
            // The float is widened to double for binding; 36.6f is stored as about 36.599998, and
            // getFloat in readEntity narrows it back to 36.6f.
            stmt.bindDouble(3, temputer_value);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong would return 0 for a NULL column, so the isNull check keeps a missing id null;
        // offset is where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemperatureTempData readEntity(Cursor cursor, int offset) {
        TemperatureTempData entity = new TemperatureTempData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // temputer_value
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemperatureTempData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemputer_value(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TemperatureTempData entity, long rowId) {
        // Stores the row id returned by the insert into the entity, so later getKey calls return
        // it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TemperatureTempData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao change entity objects of this class, such as setting the id
        // through updateKeyAfterInsert.
        return true;
    }
    
}
