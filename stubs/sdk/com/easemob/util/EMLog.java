/* Stand-in for the chat SDK's (easemob 2.x) EMLog: its debug log. */
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
