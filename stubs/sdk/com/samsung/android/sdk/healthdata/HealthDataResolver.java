/*
 * Stand-in for Samsung Health's HealthDataResolver (Samsung Health SDK, not served): reads and
 * writes the records Samsung Health holds (one list per data type, kept for the process). Reading
 * and writing need a connected store and the READ/WRITE grant of the type; a write tells the
 * type's observers.
 */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDataResolver {

    /**
     * The records live only in this process's memory; Samsung Health keeps them in its own app,
     * where other apps see them and they outlast a restart.
     */
    private static final Map<String, List<HealthData>> records = new HashMap<>();
    private final HealthDataStore store;

    /**
     * The handler is not kept, and every call here gives its result at once on the caller's
     * thread, where the SDK hands results back through a HealthResultHolder.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    private void check(String dataType, HealthPermissionManager.PermissionType type) {
        if (!store.connected) {
            throw new IllegalStateException("not connected to Samsung Health");
        }
        if (!HealthPermissionManager.granted.contains(new HealthPermissionManager.PermissionKey(dataType, type))) {
            throw new SecurityException(type + " permission of " + dataType + " not granted");
        }
    }

    public void insert(String dataType, HealthData data) {
        check(dataType, HealthPermissionManager.PermissionType.WRITE);
        synchronized (records) {
            List<HealthData> list = records.get(dataType);
            if (list == null) {
                list = new ArrayList<>();
                records.put(dataType, list);
            }
            list.add(data);
        }
        HealthDataObserver.notifyChange(dataType);
    }

    /** The records of the type whose start_time lies in [from, to), oldest first as written. */
    public List<HealthData> read(String dataType, long from, long to) {
        check(dataType, HealthPermissionManager.PermissionType.READ);
        List<HealthData> out = new ArrayList<>();
        synchronized (records) {
            List<HealthData> list = records.get(dataType);
            if (list != null) {
                for (HealthData d : list) {
                    long t = d.getLong("start_time");
                    if (t >= from && t < to) {
                        out.add(d);
                    }
                }
            }
        }
        return out;
    }
}
