/*
 * Replaces the favorites list with the posts parsed from a state-200 reply and redraws it; any
 * other state toasts the server's "error" text, and a network failure toasts net_title.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.activity.MyCollectionActivity;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Fills the favorites list with the posts the server returns.
 */
public class CollectionListListener implements OnVolleyResponseListener {

    final MyCollectionActivity activity;

    public CollectionListListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    /**
     * The listener is raw-typed, so the reply arrives as Object and is cast to String.
     */
    @Override
    public void onSuccess(Object obj) {
        try {
            JSONObject object = new JSONObject((String) obj);
            if (object.optInt("state") == 200) {
                // Clearing first makes a reload replace the list rather than append to it.
                MyCollectionActivity.getList(activity).clear();
                MyCollectionActivity.getList(activity).addAll(Arrays.asList(
                        JsonUtil.parseJsonToBean(object.optString("data"), SingleCircle[].class)));
                MyCollectionActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                activity.showToast(object.optString("error"));
            }
        } catch (JSONException e) {
            // Invalid JSON fails in the constructor, before the list is touched, and is only
            // logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast(activity.getResources().getString(R.string.net_title));
    }
}
