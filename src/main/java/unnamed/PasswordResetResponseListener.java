/*
 * Passes the reply to the password-change request to the activity. Parsing and handling happen in
 * dispatchResetResponse. A JSONException it throws becomes a generic error toast, and a transport
 * failure shows a connection-failed toast.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.XiuGaiMiMaActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/** Hands the new-password reply to its screen. */
public class PasswordResetResponseListener implements OnVolleyResponseListener<String> {

    final XiuGaiMiMaActivity activity;

    public PasswordResetResponseListener(XiuGaiMiMaActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(String response) {
        try {
            XiuGaiMiMaActivity.dispatchResetResponse(activity, response);
        } catch (JSONException e) {
            activity.showToast("出现错误~");
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络连接失败");
    }
}
