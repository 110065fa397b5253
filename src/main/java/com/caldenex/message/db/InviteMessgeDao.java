/*
 * Names the table and columns for friend-request and group-invitation messages and forwards every
 * read and write to the DemoDBManager singleton. Each instance calls the manager's init with its
 * context on construction; the DAO itself holds no state.
 */
package com.caldenex.message.db;

import android.content.ContentValues;
import android.content.Context;

import com.caldenex.message.bean.InviteMessage;

import java.util.List;

public class InviteMessgeDao {
	/**
	 * DbOpenHelper builds its CREATE TABLE statement from these constants, and onUpgrade never
	 * alters this table, so renaming one changes the schema for new databases only.
	 */
	public static final String TABLE_NAME = "new_friends_msgs";
	public static final String COLUMN_NAME_ID = "id";
	public static final String COLUMN_NAME_FROM = "username";
	public static final String COLUMN_NAME_GROUP_ID = "groupid";
	public static final String COLUMN_NAME_GROUP_Name = "groupname";
	public static final String COLUMN_NAME_REASON = "reason";
	public static final String COLUMN_NAME_STATUS = "status";
	public static final String COLUMN_NAME_ISINVITEFROMME = "isInviteFromMe";
	public static final String COLUMN_NAME_TIME = "time";

	public InviteMessgeDao(Context context) {
		DemoDBManager.getInstance().init(context);
	}

	/**
	 * 保存一条好友申请/群邀请消息
	 */
	public Integer saveMessage(InviteMessage msg) {
		return DemoDBManager.getInstance().saveMessage(msg);
	}

	public void updateMessage(int msgId, ContentValues values) {
		DemoDBManager.getInstance().updateMessage(msgId, values);
	}

	/**
	 * 获取所有的好友申请/群邀请消息
	 */
	public List<InviteMessage> getMessagesList() {
		return DemoDBManager.getInstance().getMessagesList();
	}

	/**
	 * 删除消息
	 */
	public void deleteMessage(String from) {
		DemoDBManager.getInstance().deleteMessage(from);
	}

}
