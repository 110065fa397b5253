/*
 * Handles the server reply to a blood-sugar save sent through xUtils. The body is parsed as JSON,
 * and a state other than 200 shows the reply's "error" text as a toast. A network failure shows a
 * fixed toast.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.caldenex.device.fragment.SaveDataBloodSugarFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SugarSaveCallback extends RequestCallBack<String> {
    final SaveDataBloodSugarFragment fragment;

    public SugarSaveCallback(SaveDataBloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        String response = result.result;
        try {
            // optInt gives 0 when state is absent, so such a reply takes the error branch; a body
            // that isn't JSON is only printed.
            JSONObject json = new JSONObject(response);
            int state = json.optInt("state");
            if (state == 200) {
            } else {
                fragment.showToast(json.optString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.showToast("网络异常 ，数据保存至本地");
    }
}
