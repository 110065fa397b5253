/*
 * Volley callback for the forgotten-password SMS request. It closes or updates the activity's
 * waiting dialog and passes the raw reply on for parsing.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.ForgetPwdActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/** Closes the waiting dialog and hands the SMS service's reply to the forgotten-password screen. */
public class SmsResponseListener implements OnVolleyResponseListener<String> {

    final ForgetPwdActivity activity;

    public SmsResponseListener(ForgetPwdActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON.
        ForgetPwdActivity.getRequestDialog(activity).dismiss();
        try {
            ForgetPwdActivity.dispatchCodeResponse(activity, response);
        } catch (JSONException e) {
            // A malformed reply becomes a generic error toast instead of an exception escaping the
            // callback.
            activity.showToast("出现错误~");
        }
    }

    @Override
    public void onError(VolleyError error) {
        // On a network failure the dialog is not dismissed here; its ErrorHandling shows the
        // connection message instead.
        ForgetPwdActivity.getRequestDialog(activity).ErrorHandling("网络连接失败");
    }
}
