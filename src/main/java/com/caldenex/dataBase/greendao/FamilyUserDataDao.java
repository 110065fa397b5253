/*
 * Maps FamilyUserData to family_user_data through greenDAO's AbstractDao, keyed by the userid
 * string. createTable and dropTable manage the schema. bindValues writes an entity into a prepared
 * statement, and readEntity reads a cursor row back, both in the column order that Properties
 * fixes. The key comes from the entity and not from SQLite, so an insert never changes it.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "family_user_data".
 */
public class FamilyUserDataDao extends AbstractDao<FamilyUserData, String> {

    /**
     * Must match the table name used in the SQL below.
     */
    public static final String TABLENAME = "family_user_data";

    /**
     * Properties of entity FamilyUserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals match the column positions in createTable, the bind index (ordinal +
         * 1) in bindValues and offset + ordinal in readEntity. Reordering one of them without the
         * others shifts values into the wrong columns. Only Userid is marked as the primary key.
         */
        public final static Property Userid = new Property(0, String.class, "userid", true, "USERID");
        public final static Property Accountstr = new Property(1, String.class, "accountstr", false, "ACCOUNTSTR");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Birthday = new Property(3, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(4, Float.class, "height", false, "HEIGHT");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Relation = new Property(6, Integer.class, "relation", false, "RELATION");
        public final static Property Phonenum = new Property(7, String.class, "phonenum", false, "PHONENUM");
        public final static Property Is_current = new Property(8, Boolean.class, "is_current", false, "IS_CURRENT");
    }


    public FamilyUserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a call on a database that already has the table does nothing.
        // With false, SQLite fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'family_user_data' (" + //
                "'USERID' TEXT PRIMARY KEY NOT NULL ," + // 0: userid
                "'ACCOUNTSTR' TEXT," + // 1: accountstr
                "'AVATAR' TEXT," + // 2: avatar
                "'BIRTHDAY' INTEGER," + // 3: birthday
                "'HEIGHT' REAL," + // 4: height
                "'SEX' INTEGER," + // 5: sex
                "'RELATION' INTEGER," + // 6: relation
                "'PHONENUM' TEXT," + // 7: phonenum
                "'IS_CURRENT' INTEGER);"); // 8: is_current
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'family_user_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyUserData entity) {
        // Clearing first leaves every skipped null field as SQL NULL. Without it, a statement
        // reused from a previous entity would keep that entity's value in the skipped slot.
        stmt.clearBindings();

        String userid = entity.getUserid();
        if (userid != null) {
            // SQLite bind indexes start at 1, so column ordinal 0 binds at index 1.
            stmt.bindString(1, userid);
        }

        String accountstr = entity.getAccountstr();
        if (accountstr != null) {
            stmt.bindString(2, accountstr);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(4, birthday);
        }

        Float height = entity.getHeight();
        if (height != null) {
            // The Float is widened to double and stored as REAL.
            stmt.bindDouble(5, height);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }

        Integer relation = entity.getRelation();
        if (relation != null) {
            stmt.bindLong(7, relation);
        }

        String phonenum = entity.getPhonenum();
        if (phonenum != null) {
            stmt.bindString(8, phonenum);
        }

        Boolean is_current = entity.getIs_current();
        if (is_current != null) {
            // true is written as 1 and false as 0, which readEntity turns back into a Boolean.
            stmt.bindLong(9, is_current ? 1L : 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, so the key is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FamilyUserData readEntity(Cursor cursor, int offset) {
        // Creates an empty instance with the no-arg constructor and lets the three-argument
        // overload fill it.
        FamilyUserData entity = new FamilyUserData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FamilyUserData entity, int offset) {
        // Each column is checked for NULL first, so an absent value comes back as null rather than
        // 0 or an empty string.
        entity.setUserid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountstr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setHeight(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRelation(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPhonenum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false.
        entity.setIs_current(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FamilyUserData entity, long rowId) {
        // rowId is ignored because the key is the text userid supplied by the caller, so the
        // entity is left unchanged after insert.
        return entity.getUserid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(FamilyUserData entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getUserid();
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
