/*
 * Handles an HTTP reply for the weight detail activity. The body is parsed as JSON, and status 0
 * marks the activity as loaded and calls getIsExpert; a request error shows a toast and logs the
 * exception.
 */
package unnamed;

import com.lidroid.xutils.util.LogUtils;
import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.caldenex.newdevice.activity.WeightNineDataActivity;
import com.caldenex.okhttp.callback.ResultCallback;

import org.json.JSONObject;

public class WeightResultCallback extends ResultCallback {
    final WeightNineDataActivity activity;

    public WeightResultCallback(WeightNineDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络异常，请稍候再试");
        KLog.e(e.toString());
    }

    public void parseResponse(String result) {
        com.lidroid.xutils.util.LogUtils.e("res----" + result);
        try {
            JSONObject response = new JSONObject(result);
            // optInt returns 0 when status is missing or not numeric, so such a reply also counts
            // as success. Malformed JSON is caught below and only printed.
            if (response.optInt("status") == 0) {
                activity.loaded = true;
                WeightNineDataActivity.getIsExpert(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
