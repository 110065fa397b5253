/*
 * Connection listener for the health data store. A successful connection goes on to the permission
 * request, and a failure is handed with its error result to the activity to explain. A disconnect
 * is ignored.
 */
package unnamed;

import com.caldenex.mine.activity.SHealthDataActivity;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;

/** Connected: ask for the weight permissions. Failed: say why. */
public class HealthConnectionListener implements HealthDataStore.ConnectionListener {
    final SHealthDataActivity activity;

    public HealthConnectionListener(SHealthDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        SHealthDataActivity.callRequestPermissions(activity);
    }

    @Override
    public void onConnectionFailed(HealthConnectionErrorResult error) {
        SHealthDataActivity.callShowConnectionError(activity, error);
    }

    @Override
    public void onDisconnected() {
    }
}
