/*
 * One shared instance holds the helper for the local chat database. init opens it, every read and
 * write goes through it, and closeDB drops it. All methods lock on the instance, so calls from
 * several threads run one after another. Any method used before init, or after closeDB without a
 * new init, fails because the helper is null.
 */
package com.caldenex.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldenex.message.bean.InviteMessage;
import com.caldenex.message.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前环信账号的本地库：联系人资料（uers）和好友申请消息（new_friends_msgs）
 */
public class DemoDBManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final DemoDBManager dbMgr = new DemoDBManager();
    private DbOpenHelper dbHelper;

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Only the first call after start-up or after closeDB takes effect; later calls keep the same
     * helper.
     */
    public synchronized void init(Context context) {
        if (dbHelper == null) {
            dbHelper = DbOpenHelper.getInstance(context);
        }
    }

    public synchronized void saveContact(User user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        // replace inserts the row, or replaces an existing row that conflicts on a unique key, so
        // saving the same contact twice does not add a duplicate.
        dbHelper.getWritableDatabase().replace("uers", null, values);
    }

    public synchronized User getContact(String username) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "select nick, avatar from uers where username = ?", new String[]{username});
        // Stays null when no row matches the name.
        User user = null;
        if (cursor.moveToFirst()) {
            user = new User(username);
            user.setNick(cursor.getString(0));
            user.setAvatar(cursor.getString(1));
        }
        cursor.close();
        return user;
    }

    /**
     * Returns the new row id, cast to int; SQLite's insert gives -1 when the row could not be
     * written.
     */
    public synchronized Integer saveMessage(InviteMessage message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(InviteMessgeDao.COLUMN_NAME_FROM, message.getFrom());
        values.put(InviteMessgeDao.COLUMN_NAME_GROUP_ID, message.getGroupId());
        values.put(InviteMessgeDao.COLUMN_NAME_GROUP_Name, message.getGroupName());
        values.put(InviteMessgeDao.COLUMN_NAME_REASON, message.getReason());
        values.put(InviteMessgeDao.COLUMN_NAME_TIME, message.getTime());
        values.put(InviteMessgeDao.COLUMN_NAME_STATUS, message.getStatus());
        values.put(InviteMessgeDao.COLUMN_NAME_ISINVITEFROMME, message.isInviteFromMe() ? 1 : 0);
        return (int) db.insert(InviteMessgeDao.TABLE_NAME, null, values);
    }

    public synchronized void updateMessage(int msgId, ContentValues values) {
        dbHelper.getWritableDatabase().update(InviteMessgeDao.TABLE_NAME, values,
                InviteMessgeDao.COLUMN_NAME_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<>();
        // Newest first, because ids increase as rows are inserted.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "select * from " + InviteMessgeDao.TABLE_NAME + " order by " + InviteMessgeDao.COLUMN_NAME_ID + " desc", null);
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.setId(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_ID)));
            msg.setFrom(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_FROM)));
            msg.setGroupId(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_GROUP_ID)));
            msg.setGroupName(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_GROUP_Name)));
            msg.setReason(cursor.getString(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_REASON)));
            msg.setTime(cursor.getLong(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_TIME)));
            msg.setStatus(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_STATUS)));
            msg.setInviteFromMe(cursor.getInt(cursor.getColumnIndex(InviteMessgeDao.COLUMN_NAME_ISINVITEFROMME)) == 1);
            msgs.add(msg);
        }
        cursor.close();
        return msgs;
    }

    /**
     * Removes every message from this sender, not just one of them.
     */
    public synchronized void deleteMessage(String from) {
        dbHelper.getWritableDatabase().delete(InviteMessgeDao.TABLE_NAME,
                InviteMessgeDao.COLUMN_NAME_FROM + " = ?", new String[]{from});
    }

    /**
     * 退出登录时关闭，下次init按新的环信账号打开
     */
    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.closeDB();
        }
        // Clearing the helper lets the next init open a new one.
        dbHelper = null;
    }
}
