/*
 * Holds SDK-wide constants (version labels, a debug flag, HTTP timeouts in milliseconds) and one
 * process-wide Context shared through static accessors.
 */
package com.lecloud;

import android.content.Context;

public class LeConstants {
    /**
     * sdk版本号
     */
    public final static String ARK_VERSION = "VideoCloud_Android_SDK_4.0";
    /**
     * sdk版本号
     */
    public final static String VERSION = "4.0";
    public final static boolean DEBUG = false;
    public final static String BUILD_VERSION = "2016-04-25-17";

    public static final int CONNECTION_TIMEOUT = 5*1000;
    public static final int SO_TIMEOUT = 8*1000;


    private static Context context;


    /**
     * Returns null until setContext has been called; since the field is static, the last caller's
     * Context wins.
     */
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        LeConstants.context = context;
    }


}
