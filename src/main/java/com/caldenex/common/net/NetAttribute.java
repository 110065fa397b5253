/*
 * Shares one xUtils HttpUtils client and builds the md5 sign that the wearable-data requests
 * carry.
 */
package com.caldenex.common.net;

import com.caldenex.utils.MD5;
import com.lidroid.xutils.HttpUtils;

/** The shared xUtils client and the sign the wearable-data API checks. */
public class NetAttribute {

    public static final HttpUtils http = new HttpUtils();

    private NetAttribute() {
    }

    /** md5 of "android" followed by the user id, as the other /tag/android/sign/ URLs send. */
    public static String getWearSign(String userid) {
        // Same formula as SyncTask.url, so the two must change together.
        return MD5.md5s("android" + userid);
    }
}
