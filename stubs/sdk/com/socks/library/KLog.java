/*
 * Stand-in for KLog (com.socks.library, not served): hands each message on to android.util.Log
 * under a tag naming the calling class.
 */
package com.socks.library;

import android.util.Log;

public class KLog {

    private KLog() {
    }

    private static String tag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(Object msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(tag(), String.valueOf(msg));
    }
}
