/*
 * Passes the Volley reply to the birthday change on to BirthActivity.dispatchResponse. A
 * JSONException thrown while it handles the body shows a general error through the request
 * dialog's ErrorHandling, and a network failure shows a connection message the same way. Other
 * exceptions are not caught here.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.BirthActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/** Hands the server's answer to the birthday change to its screen. */
public class BirthdayEditResponseListener implements OnVolleyResponseListener<String> {

    final BirthActivity activity;

    public BirthdayEditResponseListener(BirthActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(String response) {
        try {
            BirthActivity.dispatchResponse(activity, response);
        } catch (JSONException e) {
            BirthActivity.getRequestDialog(activity).ErrorHandling("出现错误~");
        }
    }

    @Override
    public void onError(VolleyError error) {
        BirthActivity.getRequestDialog(activity).ErrorHandling("网络连接失败");
    }
}
