/*
 * Holds the circle API base address, the client tag sent with requests, and the sign built from
 * that tag and the current user's id.
 */
package com.caldenex.circle.util;

import android.content.Context;

import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;

/**
 * 圈子接口的地址、tag 和签名
 */
public class CircleConstants {

    public static final String cir_head_hrl = "http://api.circle.example/index.php/forum/";
    public static final String tag = "android";

    /**
     * 签名: md5(tag + 当前用户id)
     */
    public static String getSign(Context context) {
        // Needs a current user: a null from getCurrentUser makes this throw NullPointerException.
        return MD5.md5s(tag + FamilyUserUtils.getCurrentUser(context).getUserid());
    }
}
