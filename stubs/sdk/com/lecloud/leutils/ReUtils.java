/*
 * Stand-in for the video SDK's ReUtils (com.lecloud.leutils, not served): looks up the host app's
 * resources by name, for the SDK screens that ship without an R of their own.
 */
package com.lecloud.leutils;

import android.content.Context;

public class ReUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
