/*
 * Writes and reads key-value pairs in the private "config" SharedPreferences. The runtime type of
 * the value (when writing) or of the default (when reading) picks the typed accessor. Any other
 * type, including null and Double, is stored as its String.valueOf text, so null becomes "null".
 * Each key must be read with a default of the type it was written with. For example, after
 * setParam(ctx, "k", 5), getParam(ctx, "k", 0) returns 5, but getParam(ctx, "k", 0L) throws
 * ClassCastException.
 */
package com.caldenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in the app's "config" preferences, typed by the value (or default) given. */
public class SharePreferenceUtil {

    private static final String FILE = "config";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once, so a following getParam sees them, and it
        // writes to disk in the background.
        editor.apply();
    }

    public Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Strings, and any default not matched above, fall through to getString; a null default
        // becomes the text "null".
        return sp.getString(key, String.valueOf(defaultValue));
    }
}
