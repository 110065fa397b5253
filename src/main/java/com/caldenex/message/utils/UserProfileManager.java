/*
 * Holds the current user's nickname, avatar and a contact-sync flag, which change only through the
 * static setters. init must run before asyncGetCurrentUserInfo, since it sets up Parse.
 */
package com.caldenex.message.utils;

import android.content.Context;

import unnamed.UserProfileUpdateCallback;

/**
 * 当前用户的昵称和头像，从 Parse 取
 */
public class UserProfileManager {

    private boolean syncingContacts;
    private String currentNick;
    private String currentAvatar;

    public static void setSyncingContacts(UserProfileManager manager, boolean syncing) {
        manager.syncingContacts = syncing;
    }

    public static void setCurrentNick(UserProfileManager manager, String nick) {
        manager.currentNick = nick;
    }

    public static void setCurrentAvatar(UserProfileManager manager, String avatar) {
        manager.currentAvatar = avatar;
    }

    public void init(Context context) {
        ParseManager.getInstance().onInit(context);
    }

    public void asyncGetCurrentUserInfo() {
        // Returns at once; the result goes to UserProfileUpdateCallback.
        ParseManager.getInstance().asyncGetCurrentUserInfo(new UserProfileUpdateCallback(this));
    }
}
