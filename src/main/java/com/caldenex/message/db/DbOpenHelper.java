/*
 * Creates and upgrades the local SQLite database holding users, friend and group invitation
 * messages, robots and a pref table, behind one shared helper instance. getInstance builds the
 * helper lazily with the application context, and the file name comes from the current HXSDKHelper
 * id, so each id gets its own database file. closeDB closes the database and drops the instance so
 * the next getInstance opens it again, possibly under a new id.
 */
package com.caldenex.message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldenex.message.helper.HXSDKHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

  /**
   * Raising this runs onUpgrade on existing databases; each new version needs a matching step
   * there and in onCreate.
   */
  private static final int DATABASE_VERSION = 4;
  private static DbOpenHelper instance;

  private static final String CREATE_USERS_TABLE = "CREATE TABLE uers (nick TEXT, avatar TEXT, username TEXT PRIMARY KEY);";

  /**
   * Column names come from InviteMessgeDao, so the DAO and this schema share one set of constants.
   */
  private static final String CREATE_NEW_FRIENDS_TABLE = "CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
      + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
      + InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
      + InviteMessgeDao.COLUMN_NAME_GROUP_Name + " TEXT, "
      + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
      + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
      + InviteMessgeDao.COLUMN_NAME_ISINVITEFROMME + " INTEGER, "
      + InviteMessgeDao.COLUMN_NAME_TIME + " TEXT); ";

  private static final String CREATE_ROBOTS_TABLE = "CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";

  private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";

  private DbOpenHelper(Context context) {
    super(context, getDbName(), null, DATABASE_VERSION);
  }

  public static DbOpenHelper getInstance(Context context) {
    if (instance == null) {
      // The application context keeps the singleton from holding on to an Activity.
      instance = new DbOpenHelper(context.getApplicationContext());
    }
    return instance;
  }

  private static String getDbName() {
    return HXSDKHelper.getInstance().getHXId() + "_demo.db";
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Fresh installs get all four tables at version 4 directly, so onUpgrade runs only for older
    // files.
    db.execSQL(CREATE_USERS_TABLE);
    db.execSQL(CREATE_NEW_FRIENDS_TABLE);
    db.execSQL(CREATE_PREF_TABLE);
    db.execSQL(CREATE_ROBOTS_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Steps are cumulative, not exclusive: a version-1 database gets the avatar column, then pref,
    // then robots; a version-3 one only gets robots.
    if (oldVersion < 2) {
      db.execSQL("ALTER TABLE uers ADD COLUMN avatar TEXT ;");
    }

    if (oldVersion < 3) {
      db.execSQL(CREATE_PREF_TABLE);
    }

    if (oldVersion < 4) {
      db.execSQL(CREATE_ROBOTS_TABLE);
    }
  }

  public void closeDB() {
    if (instance != null) {
      try {
        SQLiteDatabase db = instance.getWritableDatabase();
        db.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Cleared even if closing failed, so the next getInstance always builds a new helper.
      instance = null;
    }
  }
}
