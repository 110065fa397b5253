/*
 * Handles the reply to the live-stream play-info request. The activity parses it. A JSONException
 * shows a bad-address message in the request dialog, and a transport failure shows a network
 * message there.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.LiveActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/**
 * Reply of the play address request: LiveActivity builds the stream address and opens the player.
 */
public class PlayInfoListener implements OnVolleyResponseListener<String> {
    final LiveActivity activity;

    public PlayInfoListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            LiveActivity.parsePlayInfo(activity, response);
        } catch (JSONException e) {
            LiveActivity.getRequestDialog(activity).ErrorHandling("直播地址有误");
        }
    }

    @Override
    public void onError(VolleyError error) {
        LiveActivity.getRequestDialog(activity).ErrorHandling("网络不给力，请稍后再试");
    }
}
