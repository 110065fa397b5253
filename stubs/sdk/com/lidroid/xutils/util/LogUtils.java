/*
 * Stand-in for xUtils' LogUtils (com.lidroid.xutils, not served): hands each message on to
 * android.util.Log under a tag naming the calling class.
 */
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * xUtils puts the caller's method and line in the tag as well; this stub's tag names only the
 * class.
 */
public class LogUtils {

    private LogUtils() {
    }

    private static String tag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(String msg) {
        Log.d(tag(), msg);
    }

    public static void e(String msg) {
        Log.e(tag(), msg);
    }
}
