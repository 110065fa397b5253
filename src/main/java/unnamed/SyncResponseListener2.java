/*
 * Volley callback for the thermometer's device-record request. It only writes the outcome to the
 * Android log under the activity's tag.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.caldenex.newdevice.activity.TemperatureMeasureAct;
import com.caldenex.utils.volley.OnVolleyResponseListener;

/**
 * The server's answer to the thermometer's device record: only logged.
 */
public class SyncResponseListener2 implements OnVolleyResponseListener<String> {
    final TemperatureMeasureAct activity;

    public SyncResponseListener2(TemperatureMeasureAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The response is not parsed, so any body the server sends is logged as synchronized.
        Log.d("TemperatureMeasureAct", "equipment synchronized: " + response);
    }

    @Override
    public void onError(VolleyError error) {
        // A failure does not touch the UI and starts no retry; it appears only at error level in
        // the log.
        Log.e("TemperatureMeasureAct", "equipment not synchronized: " + error);
    }
}
