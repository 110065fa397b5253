/*
 * Stand-in for Samsung Health's HealthDataService (Samsung Health SDK, not served): initialising
 * the SDK for an app.
 */
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {

    /**
     * Only a null context throws here; the SDK also rejects a device it does not support.
     */
    public void initialize(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
