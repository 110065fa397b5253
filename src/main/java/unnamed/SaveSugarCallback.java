/*
 * xUtils request callback for SaveDataBSActivity's upload: on success the body is parsed as JSON,
 * and a network failure shows a toast.
 */
package unnamed;

import com.caldenex.device.activity.SaveDataBSActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Upload result of a hand-entered sugar reading: a state other than 200 shows the server's error. */
public class SaveSugarCallback extends RequestCallBack<String> {
    final SaveDataBSActivity activity;

    public SaveSugarCallback(SaveDataBSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        try {
            JSONObject json = new JSONObject(result.result);
            // optInt gives 0 for a missing or non-numeric state, which also counts as not 200 and
            // so shows the error field.
            if (json.optInt("state") != 200) {
                activity.showToast(json.optString("error"));
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged, and the user sees no toast in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showToast("网络异常 ，数据保存至本地");
    }
}
