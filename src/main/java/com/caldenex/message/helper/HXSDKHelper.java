/*
 * Eagerly created singleton that starts the chat SDK, builds the notifier and user profile
 * manager, and registers NewMessageNotifyListener for SDK events. onInit must run once with a
 * context before login or any getter, since the getters just return fields it sets. login records
 * the account id before starting the asynchronous SDK login.
 */
package com.caldenex.message.helper;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.caldenex.message.db.DemoDBManager;
import com.caldenex.message.model.HXNotifier;
import com.caldenex.message.utils.UserProfileManager;

import unnamed.HXLoginCallback;
import unnamed.NewMessageNotifyListener;

/**
 * 环信的初始化和登录：登录后打开该账号的本地库并取当前用户资料，新消息时提醒
 */
public class HXSDKHelper {

    private static final HXSDKHelper instance = new HXSDKHelper();
    private Context appContext;
    private String hxId;
    private HXNotifier notifier;
    private UserProfileManager userProfileManager;

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public static Context getAppContext(HXSDKHelper helper) {
        return helper.appContext;
    }

    public static HXNotifier getNotifier(HXSDKHelper helper) {
        return helper.notifier;
    }

    public static UserProfileManager getUserProfileManager(HXSDKHelper helper) {
        return helper.userProfileManager;
    }

    public void onInit(Context context) {
        appContext = context.getApplicationContext();
        EMChat.getInstance().init(appContext);
        DemoDBManager.getInstance().closeDB();
        notifier = new HXNotifier(appContext);
        EMChatManager.getInstance().registerEventListener(new NewMessageNotifyListener(this));
        userProfileManager = new UserProfileManager();
        userProfileManager.init(appContext);
    }

    public String getHXId() {
        return hxId;
    }

    /**
     * 环信账号就是用户id
     */
    public void login(String userId, EMCallBack callback) {
        // Set before the SDK call so the login callback already sees the new id through getHXId.
        // The user id is passed as both account and password.
        hxId = userId;
        EMChatManager.getInstance().login(userId, userId, new HXLoginCallback(this, callback));
    }
}
