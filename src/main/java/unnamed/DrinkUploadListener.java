/*
 * Volley listener for a drink-record upload. A success reply whose JSON "state" is not 200 toasts
 * the server's "error" text. optInt gives 0 when "state" is missing, so that case also counts as a
 * failure. A reply that is not JSON is only logged, and a network error toasts a fixed message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/** 喝水记录上传的结果：已存在本地，失败时只提示。 */
public class DrinkUploadListener implements OnVolleyResponseListener<String> {
    final DrinkActivity activity;

    public DrinkUploadListener(DrinkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("state") != 200) {
                activity.showToast(json.optString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The toast text says the data was kept locally; this listener itself does no saving.
        activity.showToast("网络异常 ，数据保存至本地");
    }
}
