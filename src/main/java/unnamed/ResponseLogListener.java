/*
 * Volley listener for the temperature fragment that only logs. A success body goes to the error
 * log under tag "res", and a failure's stack trace is printed.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.caldenex.device.fragment.DeviceTempFragment;
import com.caldenex.utils.volley.OnVolleyResponseListener;

public class ResponseLogListener implements OnVolleyResponseListener<String> {
    final DeviceTempFragment fragment;

    public ResponseLogListener(DeviceTempFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        logResponse(response);
    }

    @Override
    public void onError(VolleyError volleyError) {
        volleyError.printStackTrace();
    }

    public void logResponse(String response) {
        Log.e("res", response);
    }
}
