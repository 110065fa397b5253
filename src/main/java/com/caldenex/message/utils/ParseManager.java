/*
 * Reads chat user profiles from the Parse hxuser class and copies them into the local contact
 * database. onInit must run before any query; UserProfileManager.init, called from
 * HXSDKHelper.onInit, does this at startup. Queries run in the background and report through
 * UserInfoCallback. The current-user path wraps the caller's callback in UserCreateCallback.
 */
package com.caldenex.message.utils;

import android.content.Context;

import com.easemob.EMValueCallBack;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.caldenex.message.bean.User;
import com.caldenex.message.db.DemoDBManager;
import com.caldenex.message.helper.HXSDKHelper;

import unnamed.UserCreateCallback;
import unnamed.UserInfoCallback;

/**
 * 聊天用户资料（Parse 的 hxuser 表：username, nickname, avatar）
 */
public class ParseManager {

    private static final String PARSE_APP_ID = "hxuser";
    private static final String PARSE_CLIENT_KEY = "hxuser-android";
    private static final String PARSE_SERVER = "http://parse.chat.example/parse/";
    private static final ParseManager instance = new ParseManager();
    private boolean initialized;

    public static ParseManager getInstance() {
        return instance;
    }

    /**
     * Parse 只能初始化一次
     */
    public synchronized void onInit(Context context) {
        // The flag and the lock together make repeated or concurrent calls initialize only once.
        if (!initialized) {
            Parse.initialize(new Parse.Configuration.Builder(context.getApplicationContext())
                    .applicationId(PARSE_APP_ID).clientKey(PARSE_CLIENT_KEY).server(PARSE_SERVER).build());
            initialized = true;
        }
    }

    /**
     * 当前环信账号的资料，服务器上还没有时新建
     */
    public void asyncGetCurrentUserInfo(EMValueCallBack<User> callback) {
        // This is null until HXSDKHelper.login has run, so call it only after login.
        String username = HXSDKHelper.getInstance().getHXId();
        asyncGetUserInfo(username, new UserCreateCallback(this, callback, username));
    }

    public void asyncGetUserInfo(String username, EMValueCallBack<User> callback) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("hxuser");
        query.whereEqualTo("username", username);
        // Only the first matching row is used; any further rows with the same username are
        // ignored.
        query.getFirstInBackground(new UserInfoCallback(this, callback, username));
    }

    public void cacheUser(User user) {
        DemoDBManager.getInstance().saveContact(user);
    }
}
