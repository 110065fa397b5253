/*
 * Works for any BaseActivity: whatever status the reply carries, its msg field is what the toast
 * shows.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the SMS service's answer (sent, or why not) on the screen that asked for a code. */
public class ValCodeResponseListener implements OnVolleyResponseListener<String> {

    final BaseActivity activity;

    public ValCodeResponseListener(BaseActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // optString gives an empty string when msg is absent, so such a reply shows an empty
            // toast; only an unparsable body reaches the catch.
            activity.showToast(new JSONObject(response).optString("msg"));
        } catch (JSONException e) {
            activity.showToast("出现错误~");
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络连接失败");
    }
}
