/*
 * Shows a tip for one linked user from a reply's "data" object, passing its count and text to
 * TipMessage.showTip.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.mine.widget.TipMessage;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

public class ConnectTipListener implements OnVolleyResponseListener<String> {
    final TipMessage tipMessage;
    final ConnectUserData user;

    public ConnectTipListener(TipMessage tipMessage, ConnectUserData user) {
        this.tipMessage = tipMessage;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            // Without a "data" object nothing is shown; inside it, a missing count becomes 0 and a
            // missing text an empty string.
            if (data != null) {
                tipMessage.showTip(user, data.optInt("count"), data.optString("text"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network errors show no tip.
     */
    @Override
    public void onError(VolleyError error) {
    }
}
