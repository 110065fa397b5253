/*
 * Raw Volley listener for the message list. onSuccess casts the result to String, so the request
 * must deliver a string body.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.bean.CenterMessage;
import com.caldenex.mine.activity.CenterMessageActivity;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Fills the message centre with the messages the server returns.
 */
public class CenterMessageListListener implements OnVolleyResponseListener {

    final CenterMessageActivity activity;

    public CenterMessageListListener(CenterMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject object = new JSONObject((String) obj);
            // On state 200 the shared list is cleared and refilled in place before the adapter is
            // told, so the adapter keeps the same list object.
            if (object.optInt("state") == 200) {
                CenterMessageActivity.getList(activity).clear();
                CenterMessageActivity.getList(activity).addAll(Arrays.asList(
                        JsonUtil.parseJsonToBean(object.optString("data"), CenterMessage[].class)));
                CenterMessageActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                // Any other state shows the server's error text in a toast and keeps the old list.
                activity.showToast(object.optString("error"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, with no toast and no change to the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast(activity.getResources().getString(R.string.net_title));
    }
}
