/*
 * Parses the reply and writes the raw body to the debug log only when state is 200. Other states
 * produce no output, and malformed JSON only prints a stack trace.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.HomeActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LogResponseListener implements OnVolleyResponseListener {

    final HomeActivity activity;

    public LogResponseListener(HomeActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    /**
     * Network errors are ignored.
     */
    @Override
    public void onError(VolleyError error) {

    }

    public void handleResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            int state = obj.optInt("state");
            if (state == 200) {
                LogUtils.d(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
