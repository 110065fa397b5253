/*
 * Volley response listener for RegisterActivity: a successful reply body goes to
 * dispatchRegisterResponse, and either a JSON failure there or a network error ends in a toast.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.RegisterActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/** Hands the register reply to its screen. */
public class RegisterResponseListener implements OnVolleyResponseListener<String> {

    final RegisterActivity activity;

    public RegisterResponseListener(RegisterActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A JSONException thrown while dispatching is caught here and shown as a general error
            // toast instead of being passed on.
            RegisterActivity.dispatchRegisterResponse(activity, response);
        } catch (JSONException e) {
            activity.showToast("出现错误~");
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络连接失败");
    }
}
