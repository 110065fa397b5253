/*
 * Maps WeightData objects to rows of the weight_scale_data SQLite table through greenDAO's
 * AbstractDao. The seventeen columns keep one order across several places: the Properties
 * ordinals, the CREATE TABLE statement, the 1-based indexes in bindValues, the 0-based cursor
 * offsets in readKey and readEntity, and the WeightData constructor. A column added or moved in
 * one of these places must be changed in all of them. On insert, values go through bindValues, and
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "weight_scale_data".
*/
public class WeightDataDao extends AbstractDao<WeightData, Long> {

    public static final String TABLENAME = "weight_scale_data";

    /**
     * Properties of entity WeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as primary key; its column name _id differs from the upper-case names
         * of the other properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Addtime = new Property(1, Long.class, "addtime", false, "ADDTIME");
        public final static Property Datatime = new Property(2, Long.class, "datatime", false, "DATATIME");
        public final static Property Xywy_userid = new Property(3, String.class, "xywy_userid", false, "XYWY_USERID");
        public final static Property App_user_id = new Property(4, String.class, "app_user_id", false, "APP_USER_ID");
        public final static Property Weight = new Property(5, Float.class, "weight", false, "WEIGHT");
        public final static Property Bmidata = new Property(6, Float.class, "bmidata", false, "BMIDATA");
        public final static Property Fat = new Property(7, Float.class, "fat", false, "FAT");
        public final static Property Water = new Property(8, Float.class, "water", false, "WATER");
        public final static Property Muscle = new Property(9, Float.class, "muscle", false, "MUSCLE");
        public final static Property Bone = new Property(10, Float.class, "bone", false, "BONE");
        public final static Property Bmrh = new Property(11, Float.class, "bmrh", false, "BMRH");
        public final static Property Sfat = new Property(12, Float.class, "sfat", false, "SFAT");
        public final static Property Infat = new Property(13, Float.class, "infat", false, "INFAT");
        public final static Property Bodyage = new Property(14, Float.class, "bodyage", false, "BODYAGE");
        public final static Property App_data = new Property(15, String.class, "app_data", false, "APP_DATA");
        public final static Property Shou_data = new Property(16, String.class, "shou_data", false, "SHOU_DATA");
    }


    /**
     * Passes only the config to AbstractDao; the second constructor also hands over the
     * DaoSession.
     */
    public WeightDataDao(DaoConfig config) {
        super(config);
    }
    
    public WeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name that
        // follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' is declared INTEGER PRIMARY KEY, so in SQLite it is the row id. An insert with a
        // null id gets the next row id, which updateKeyAfterInsert then reads back.
        db.execSQL("CREATE TABLE " + constraint + "'weight_scale_data' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ADDTIME' INTEGER," + // 1: addtime
                "'DATATIME' INTEGER," + // 2: datatime
                "'XYWY_USERID' TEXT," + // 3: xywy_userid
                "'APP_USER_ID' TEXT," + // 4: app_user_id
                "'WEIGHT' REAL," + // 5: weight
                "'BMIDATA' REAL," + // 6: bmidata
                "'FAT' REAL," + // 7: fat
                "'WATER' REAL," + // 8: water
                "'MUSCLE' REAL," + // 9: muscle
                "'BONE' REAL," + // 10: bone
                "'BMRH' REAL," + // 11: bmrh
                "'SFAT' REAL," + // 12: sfat
                "'INFAT' REAL," + // 13: infat
                "'BODYAGE' REAL," + // 14: bodyage
                "'APP_DATA' TEXT," + // 15: app_data
                "'SHOU_DATA' TEXT);"); // 16: shou_data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'weight_scale_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WeightData entity) {
        // Clearing first makes each null field below bind as SQL NULL instead of keeping the value
        // from the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding indexes are 1-based, so index 1 fills column 0 (_id) and index 17 fills
            // column 16 (SHOU_DATA); a null id leaves the slot NULL so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(2, addtime);
        }
 
        Long datatime = entity.getDatatime();
        if (datatime != null) {
            stmt.bindLong(3, datatime);
        }
 
        String xywy_userid = entity.getXywy_userid();
        if (xywy_userid != null) {
            stmt.bindString(4, xywy_userid);
        }
 
        String app_user_id = entity.getApp_user_id();
        if (app_user_id != null) {
            stmt.bindString(5, app_user_id);
        }
 
        Float weight = entity.getWeight();
        if (weight != null) {
            // The float is widened to double; 70.3f binds as about 70.30000305, and getFloat in
            // readEntity narrows it back to 70.3f.
            stmt.bindDouble(6, weight);
        }
 
        Float bmidata = entity.getBmidata();
        if (bmidata != null) {
            stmt.bindDouble(7, bmidata);
        }
 
        Float fat = entity.getFat();
        if (fat != null) {
            stmt.bindDouble(8, fat);
        }
 
        Float water = entity.getWater();
        if (water != null) {
            stmt.bindDouble(9, water);
        }
 
        Float muscle = entity.getMuscle();
        if (muscle != null) {
            stmt.bindDouble(10, muscle);
        }
 
        Float bone = entity.getBone();
        if (bone != null) {
            stmt.bindDouble(11, bone);
        }
 
        Float bmrh = entity.getBmrh();
        if (bmrh != null) {
            stmt.bindDouble(12, bmrh);
        }
 
        Float sfat = entity.getSfat();
        if (sfat != null) {
            stmt.bindDouble(13, sfat);
        }
 
        Float infat = entity.getInfat();
        if (infat != null) {
            stmt.bindDouble(14, infat);
        }
 
        Float bodyage = entity.getBodyage();
        if (bodyage != null) {
            stmt.bindDouble(15, bodyage);
        }
 
        String app_data = entity.getApp_data();
        if (app_data != null) {
            stmt.bindString(16, app_data);
        }
 
        String shou_data = entity.getShou_data();
        if (shou_data != null) {
            stmt.bindString(17, shou_data);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong would return 0 for a NULL column, so the isNull check keeps a missing key null;
        // offset is where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeightData readEntity(Cursor cursor, int offset) {
        // Each argument reads the cursor at offset plus its column index, in the order of the
        // WeightData constructor parameters; a NULL column yields null instead of 0 or an empty
        // value.
        WeightData entity = new WeightData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // addtime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // datatime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xywy_userid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // app_user_id
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // weight
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // bmidata
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // fat
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // water
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // muscle
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // bone
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // bmrh
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // sfat
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // infat
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // bodyage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // app_data
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // shou_data
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightData entity, int offset) {
        // Overwrites every field of the given entity, setting null where the row holds NULL, so no
        // value from before the read remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddtime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDatatime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setXywy_userid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApp_user_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWeight(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setBmidata(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setFat(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setWater(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setMuscle(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setBone(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setBmrh(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setSfat(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setInfat(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setBodyage(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setApp_data(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShou_data(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WeightData entity, long rowId) {
        // rowId is the value SQLite returned for the insert; with _id as INTEGER PRIMARY KEY it
        // equals the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeightData entity) {
        // A null entity yields a null key instead of an exception.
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
