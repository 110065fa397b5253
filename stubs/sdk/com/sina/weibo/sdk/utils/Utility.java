/*
 * Stand-in for the Weibo SDK's Utility (com.sina.weibo.sdk, not served): a new unique id for a
 * shared object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
