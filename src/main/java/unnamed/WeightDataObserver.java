/*
 * Observer registered with a Handler for SHealthDataActivity. Any change, whatever data type name
 * it reports, calls readTodayWeight on MyApplication's static mDataHelper, so that field must be
 * set before a change arrives.
 */
package unnamed;

import android.os.Handler;

import com.caldenex.base.MyApplication;
import com.caldenex.mine.activity.SHealthDataActivity;
import com.samsung.android.sdk.healthdata.HealthDataObserver;

/** The weights in Samsung Health changed: today's is read again. */
public class WeightDataObserver extends HealthDataObserver {
    final SHealthDataActivity activity;

    public WeightDataObserver(SHealthDataActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(String dataTypeName) {
        MyApplication.mDataHelper.readTodayWeight();
    }
}
