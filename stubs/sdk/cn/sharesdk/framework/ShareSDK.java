/*
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework, not served). No share service is
 * reached, so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here, whereas ShareSDK's initSDK sets the SDK up before any share.
     */
    public static void initSDK(Context context) {
    }
}
