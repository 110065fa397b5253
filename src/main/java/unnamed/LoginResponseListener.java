package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.LoginValCodeActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/** Hands the log-in reply to its screen. */
public class LoginResponseListener implements OnVolleyResponseListener<String> {

    final LoginValCodeActivity activity;

    public LoginResponseListener(LoginValCodeActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(String response) {
        try {
            LoginValCodeActivity.dispatchLoginResponse(activity, response);
        } catch (JSONException e) {
            activity.showToast("出现错误~");
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络连接失败");
    }
}
