/*
 * Volley callback for the glucose upload. It turns the HTTP reply into a plain success or failure
 * on a SyncResultListener by checking the code field of the JSON body.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

/** The glucose upload's reply: code 200 is success, anything else (or no reply) a failure. */
public class SyncResponseListener implements OnVolleyResponseListener<String> {
    final SyncResultListener listener;

    public SyncResponseListener(SyncResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        boolean ok;
        try {
            // A missing code reads as 0 and counts as failure. {"code":200} counts as success.
            ok = new JSONObject(response).optInt("code") == 200;
        } catch (Exception e) {
            // Any parse error, for example a non-JSON error page, counts as failure instead of
            // crashing the callback.
            ok = false;
        }
        if (ok) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error reports the same failure as a bad reply, so the caller cannot tell the
        // two apart.
        listener.onFailure();
    }
}
