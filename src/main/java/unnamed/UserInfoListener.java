/*
 * Volley listener for LiveActivity. A successful reply goes to the activity's static
 * parseUserInfo. A JSONException thrown from that parsing and a network error both go to the
 * activity's request dialog through ErrorHandling, each with its own message.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.start.activity.LiveActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;

/**
 * Reply of the live header request: the live's doctor and title, shown by LiveActivity.
 */
public class UserInfoListener implements OnVolleyResponseListener<String> {
    final LiveActivity activity;

    public UserInfoListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            LiveActivity.parseUserInfo(activity, response);
        } catch (JSONException e) {
            LiveActivity.getRequestDialog(activity).ErrorHandling("直播信息有误");
        }
    }

    @Override
    public void onError(VolleyError error) {
        LiveActivity.getRequestDialog(activity).ErrorHandling("网络不给力，请稍后再试");
    }
}
