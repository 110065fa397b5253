/*
 * Volley callback for the blood sugar meter's synchronize_data request. It writes success and
 * failure to the log through xUtils LogUtils and does nothing else.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.device.fragment.DeviceBloodSugarFragment;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.lidroid.xutils.util.LogUtils;

/** 血糖仪登记（synchronize_data）的回复只记入日志。 */
public class SugarSyncResponseListener implements OnVolleyResponseListener<String> {
    final DeviceBloodSugarFragment fragment;

    public SugarSyncResponseListener(DeviceBloodSugarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is not parsed, so a server-side rejection is logged at debug level like a
        // success.
        LogUtils.d("synchronize_data " + response);
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors do not change the UI and start no retry.
        LogUtils.e("synchronize_data " + error);
    }
}
