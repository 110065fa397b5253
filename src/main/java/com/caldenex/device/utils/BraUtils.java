/*
 * Stores the bracelet's daily step target in the private "bracelet" preferences under the key
 * "target".
 */
package com.caldenex.device.utils;

import android.content.Context;

/**
 * The bracelet's daily step target, kept in the preferences.
 */
public class BraUtils {

    private static final String PREFS = "bracelet";

    public static int getBraTarget(Context context) {
        // Falls back to 10000 until a target has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("target", 10000);
    }

    public static void setBraTarget(Context context, int target) {
        // apply() writes to disk in the background, but a read made right after it already sees
        // the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("target", target).apply();
    }
}
