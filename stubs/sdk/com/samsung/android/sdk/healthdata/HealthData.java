/*
 * Stand-in for Samsung Health's HealthData (Samsung Health SDK, not served): one record, its
 * fields by name.
 */
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {

    private final Map<String, Object> values = new HashMap<>();

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public float getFloat(String key) {
        Object v = values.get(key);
        return v == null ? 0f : ((Number) v).floatValue();
    }

    public long getLong(String key) {
        Object v = values.get(key);
        return v == null ? 0L : ((Number) v).longValue();
    }
}
