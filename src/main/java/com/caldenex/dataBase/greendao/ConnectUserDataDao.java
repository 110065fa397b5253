/*
 * Maps ConnectUserData objects onto connect_user_data for greenDAO, keyed by the text column
 * USERID. createTable and dropTable shape the table, bindValues fills an insert or update
 * statement from an entity in Properties order, and readEntity fills an entity from a cursor row.
 * The key is the entity's own string rather than a row id, so readKey, getKey and
 * updateKeyAfterInsert all hand back that string.
 */
package com.caldenex.dataBase.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "connect_user_data".
 */
public class ConnectUserDataDao extends AbstractDao<ConnectUserData, String> {

    public static final String TABLENAME = "connect_user_data";

    /**
     * Properties of entity ConnectUserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only property flagged as the key (the fourth argument is true), matching the
         * PRIMARY KEY column in createTable.
         */
        public final static Property Userid = new Property(0, String.class, "userid", true, "USERID");
        public final static Property Accountstr = new Property(1, String.class, "accountstr", false, "ACCOUNTSTR");
        public final static Property Relation = new Property(2, String.class, "relation", false, "RELATION");
    }


    public ConnectUserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USERID is NOT NULL, so an entity with a null userid is bound as NULL and its insert
        // fails. A second row with the same userid also fails unless it is inserted as a replace.
        db.execSQL("CREATE TABLE " + constraint + "'connect_user_data' (" + //
                "'USERID' TEXT PRIMARY KEY NOT NULL ," + // 0: userid
                "'ACCOUNTSTR' TEXT," + // 1: accountstr
                "'RELATION' TEXT);"); // 2: relation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'connect_user_data'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConnectUserData entity) {
        // Clears the values left by the previous entity bound to this reused statement, so skipped
        // null fields go in as NULL.
        stmt.clearBindings();

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(1, userid);
        }

        String accountstr = entity.getAccountstr();
        if (accountstr != null) {
            stmt.bindString(2, accountstr);
        }

        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(3, relation);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the row's first column, the same column readEntity puts into userid.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ConnectUserData readEntity(Cursor cursor, int offset) {
        ConnectUserData entity = new ConnectUserData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConnectUserData entity, int offset) {
        entity.setUserid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccountstr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ConnectUserData entity, long rowId) {
        // The row id SQLite reports is ignored. The key is the text already on the entity, so that
        // text is returned as it stands.
        return entity.getUserid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ConnectUserData entity) {
        if (entity != null) {
            return entity.getUserid();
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
