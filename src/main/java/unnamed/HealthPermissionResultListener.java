/*
 * Listener for the health-data permission request. It registers the activity's observer for WEIGHT
 * changes on the activity's store, then reads today's weight through the application's shared
 * helper. If any permission is refused it only shows the notice.
 */
package unnamed;

import com.caldenex.base.MyApplication;
import com.caldenex.mine.activity.SHealthDataActivity;
import com.caldenex.sumsung.WeightDataHelper;
import com.samsung.android.sdk.healthdata.HealthDataObserver;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

/**
 * All weight permissions granted: watch the weights and read today's; otherwise tell the user the
 * weights need them.
 */
public class HealthPermissionResultListener implements HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> {
    final SHealthDataActivity activity;

    public HealthPermissionResultListener(SHealthDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HealthPermissionManager.PermissionResult result) {
        // One FALSE value anywhere counts as a refusal; a map with no entries passes.
        if (result.getResultMap().containsValue(Boolean.FALSE)) {
            SHealthDataActivity.callShowPermissionNotice(activity);
            return;
        }
        // Registers before the first read, so weight changes made after today's read still reach
        // the observer.
        HealthDataObserver.addObserver(SHealthDataActivity.getHealthDataStore(activity), WeightDataHelper.WEIGHT,
                SHealthDataActivity.getDataObserver(activity));
        MyApplication.mDataHelper.readTodayWeight();
    }
}
