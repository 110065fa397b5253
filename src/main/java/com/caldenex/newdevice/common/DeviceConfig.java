/*
 * Static helpers over one private SharedPreferences file; each call fetches the file again from
 * the context given. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background, so a read straight after a write sees the new value.
 */
package com.caldenex.newdevice.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-tab settings kept in the app's preferences: the fever-alarm threshold and whether the
 * devices tab has been opened before.
 */
public class DeviceConfig {

    /**
     * Name of the preferences file that holds both keys.
     */
    private static final String PREFS = "device_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the temperature (in degrees) above which a reading raises the fever alarm. */
    public static void saveTemp_limit(Context context, float limit) {
        prefs(context).edit().putFloat("temp_limit", limit).apply();
    }

    /** The temperature above which a reading raises the fever alarm, 38 until one is saved. */
    public static float getTemp_limit(Context context) {
        return prefs(context).getFloat("temp_limit", 38f);
    }

    /** True only on the first call: later calls find the mark this one leaves. */
    public static boolean isFirstUserDevice(Context context) {
        // The key is missing until this method first runs, so the default true answers the first
        // call. Since the call also clears the flag, keep the result rather than asking a second
        // time.
        boolean first = prefs(context).getBoolean("first_use_device", true);
        if (first) {
            prefs(context).edit().putBoolean("first_use_device", false).apply();
        }
        return first;
    }
}
