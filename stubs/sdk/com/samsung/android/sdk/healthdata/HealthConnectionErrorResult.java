/*
 * Stand-in for Samsung Health's HealthConnectionErrorResult (Samsung Health SDK, not served): why a
 * connection to the Samsung Health app failed (2 not installed, 4 old version, 6 disabled, 9 policy
 * not agreed) and, where the user can fix it, the way there.
 */
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class HealthConnectionErrorResult {

    private final int errorCode;
    private final boolean resolution;

    HealthConnectionErrorResult(int errorCode, boolean resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution;
    }

    /** Opens the app store page of Samsung Health, where it can be installed or updated. */
    public void resolve(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + HealthDataStore.PLATFORM_PACKAGE)));
    }
}
