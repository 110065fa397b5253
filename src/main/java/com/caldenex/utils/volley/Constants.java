/*
 * Holds the fixed client tag and computes the request sign from it through MD5.md5s on every call.
 */
package com.caldenex.utils.volley;

import com.caldenex.utils.MD5;

/** The tag and sign the account API (act=kbb) checks. */
public class Constants {

    public static final String tag = "android";

    private Constants() {
    }

    /** md5 of the tag. */
    public static String getSign() {
        return MD5.md5s(tag);
    }
}
