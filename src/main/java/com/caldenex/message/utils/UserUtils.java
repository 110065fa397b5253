package com.caldenex.message.utils;

import com.caldenex.message.bean.User;
import com.caldenex.message.db.DemoDBManager;

public class UserUtils {

    /**
     * 本地保存的用户信息，没有时返回null
     */
    public static User getUserInfo(String username) {
        return DemoDBManager.getInstance().getContact(username);
    }
}
