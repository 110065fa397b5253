/*
 * Looks up a chat user's profile in the local contact database.
 */
package com.caldenex.message.utils;

import com.caldenex.message.bean.User;
import com.caldenex.message.db.DemoDBManager;
import com.caldenex.message.helper.HXSDKHelper;

public class UserUtils {

    /**
     * 本地保存的用户信息；当前环信账号不在本地时给出只有账号的用户，其他没有时返回null
     */
    public static User getUserInfo(String username) {
        User user = DemoDBManager.getInstance().getContact(username);
        // username must not be null. A current account with no stored record yields a fresh User
        // holding just the id.
        return user == null && username.equals(HXSDKHelper.getInstance().getHXId()) ? new User(username) : user;
    }
}
