/*
 * Reads the like or collect status response for the detail post. data is stored as position and
 * is_opt as isOpt before the state check. On state 200, action 0 sets likeState from data. Action
 * -9 with data 1 sets collectState to -2, defaults optNum and highlights the collection view.
 * Otherwise collectState follows commentCount. Non-200 states toast the server's error.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeStateListener implements OnVolleyResponseListener {

    final CardDetailActivity activity;
    final int action;

    public LikeStateListener(CardDetailActivity value, int action) {
        activity = value;
        this.action = action;
    }

    @Override
    public void onSuccess(Object response) {
        handleLike((String) response);
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast(activity.getResources().getString(R.string.net_title));
    }

    public void handleLike(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            System.out.println("获取的收藏的状态....." + response);
            int state = obj.optInt("state");
            // Stored even on failure states, so position always reflects the last response's data,
            // or 0 when the key is absent.
            CardDetailActivity.setPosition(activity, obj.optInt("data"));
            CardDetailActivity.setIsOpt(activity, obj.optInt("is_opt"));
            String error = obj.optString("error");
            if (state == 200) {

                // The status query (action 0) sets like state: -2 when data is 1, -1 otherwise.
                if (CardDetailActivity.getPosition(activity) == 1 && action == 0) {
                    CardDetailActivity.setLikeState(activity, -2);
                } else if (action == 0) {
                    CardDetailActivity.setLikeState(activity, -1);
                }

                // Checked in order: action -9 with data 1, then commentCount 1 with action 0, then
                // commentCount 0 for any action. Other combinations leave collectState unchanged.
                if (CardDetailActivity.getPosition(activity) == 1 && action == -9) {
                    CardDetailActivity.setCollectState(activity, -2);
                    // optNum is set to "0" only when unset, so an existing value is kept.
                    if (CardDetailActivity.getOptNum(activity) == null) {
                        CardDetailActivity.setOptNum(activity, "0");
                    }
                    activity.setLeftDrawable(R.drawable.dian_zan_press,
                            CardDetailActivity.getCollectionView(activity));
                } else if (CardDetailActivity.getCommentCount(activity) == 1 && action == 0) {
                    CardDetailActivity.setCollectState(activity, -2);
                } else if (CardDetailActivity.getCommentCount(activity) == 0) {
                    CardDetailActivity.setCollectState(activity, -1);
                }
            } else {
                activity.showToast(!TextUtils.isEmpty(error) ? error : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
