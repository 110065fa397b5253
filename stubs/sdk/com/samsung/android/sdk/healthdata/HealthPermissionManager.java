/*
 * Stand-in for Samsung Health's HealthPermissionManager (Samsung Health SDK, not served): asks the
 * user for read/write rights on data types. The stand-in user grants each request; the grants are
 * kept for the process, as Samsung Health keeps them per app.
 */
package com.samsung.android.sdk.healthdata;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HealthPermissionManager {

    public enum PermissionType {
        READ, WRITE
    }

    public static class PermissionKey {
        final String dataType;
        final PermissionType type;

        public PermissionKey(String dataType, PermissionType type) {
            this.dataType = dataType;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).dataType.equals(dataType)
                    && ((PermissionKey) o).type == type;
        }

        @Override
        public int hashCode() {
            return dataType.hashCode() * 31 + type.hashCode();
        }
    }

    public static class PermissionResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    static final Set<PermissionKey> granted = new HashSet<>();
    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    /**
     * Each key is granted at once and nothing is shown; Samsung Health shows the user a screen,
     * and the map holds the user's choices.
     */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        if (!store.connected) {
            throw new IllegalStateException("not connected to Samsung Health");
        }
        Map<PermissionKey, Boolean> map = new HashMap<>();
        for (PermissionKey key : keys) {
            granted.add(key);
            map.put(key, true);
        }
        return new HealthResultHolder<>(new PermissionResult(map));
    }
}
