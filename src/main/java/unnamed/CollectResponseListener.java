/*
 * Applies the result of a favourite add or delete to the detail screen. Touch is re-enabled first,
 * then state and data are read, and data is stored as likeCount. On state 200, action -100 (add)
 * sets likeState to -2 and action 100 (delete) sets it to -1. In both cases data equal to 1 picks
 * the success icon and toast, and any other value picks the failure ones. Non-200 states toast the
 * server's error, or an empty string when there is none.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectResponseListener implements OnVolleyResponseListener {

    final CardDetailActivity activity;
    final int action;
    final TextView view;

    public CollectResponseListener(CardDetailActivity value, int action, TextView view) {
        activity = value;
        this.action = action;
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        handleCollect((String) response);
    }

    @Override
    public void onError(VolleyError error) {
        CardDetailActivity.setTouchEnabled(activity, true);
        activity.showToast(activity.getResources().getString(R.string.net_title));
    }

    public void handleCollect(String response) {
        JSONObject obj;
        try {
            // Re-enabled before parsing, so a malformed response still releases the lock.
            CardDetailActivity.setTouchEnabled(activity, true);
            obj = new JSONObject(response);
            System.out.println("tianjiahuozhe shanchu收藏" + response);

            int state = obj.optInt("state");

            // data is stored even when state is not 200, replacing the previous count; optInt
            // gives 0 when it is absent.
            CardDetailActivity.setLikeCount(activity, obj.optInt("data"));

            String error = obj.optString("error");
            if (state == 200) {
                if (action == -100) {
                    // likeState changes whatever data holds, so the next tap sends a delete even
                    // when data was not 1.
                    CardDetailActivity.setLikeState(activity, -2);
                    if (CardDetailActivity.getLikeCount(activity) == 1) {
                        activity.setLeftDrawable(R.drawable.new_shoucang_press, view);
                        activity.showToast("收藏成功");
                    } else {
                        activity.setLeftDrawable(R.drawable.new_shoucang_normal, view);
                        activity.showToast("收藏失败");
                    }
                }
                if (action == 100) {
                    CardDetailActivity.setLikeState(activity, -1);
                    if (CardDetailActivity.getLikeCount(activity) == 1) {
                        activity.setLeftDrawable(R.drawable.new_shoucang_normal, view);
                        activity.showToast("取消收藏");
                        // After a confirmed delete the stored value is set back to 0, so a later
                        // likeCount == 1 check does not match.
                        CardDetailActivity.setLikeCount(activity, 0);
                    } else {
                        activity.setLeftDrawable(R.drawable.new_shoucang_press, view);
                        activity.showToast("取消失败");
                    }
                }
            } else {
                activity.showToast(!TextUtils.isEmpty(error) ? error : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
