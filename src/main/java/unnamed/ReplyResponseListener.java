/*
 * Handles the result of posting a reply. The send button is made clickable and the input cleared
 * before parsing, so the text is gone even when the post failed. On success it hides the keyboard,
 * clears parentId, toUid and the hint, toasts, and reloads replies from page 1. A non-200 state
 * toasts only a non-empty error. A network error re-enables loading and the button, then schedules
 * the failure display.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

public class ReplyResponseListener implements OnVolleyResponseListener {

    final CardDetailActivity activity;

    public ReplyResponseListener(CardDetailActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(Object response) {
        handleReply((String) response);
    }

    @Override
    public void onError(VolleyError error) {
        CardDetailActivity.setLoadingEnabled(activity, true);
        CardDetailActivity.getSendButton(activity).setClickable(true);
        // After 1000 ms on the activity's handler, ReplyRetryRunnable marks the list refresh as
        // failed and shows the network toast.
        CardDetailActivity.getHandler(activity).postDelayed(new ReplyRetryRunnable(this), 1000);
    }

    public void handleReply(String response){
        JSONObject obj;
        CardDetailActivity.getSendButton(activity).setClickable(true);
        CardDetailActivity.getCommentInput(activity).setText("");
        try {
            obj = new JSONObject(response);
            System.out.println("...........+" + response);
            int state = obj.optInt("state");
            obj.optString("data");
            String error = obj.optString("error");

            if (state == 200) {
                activity.hideKey();
                CardDetailActivity.setParentId(activity, "");
                CardDetailActivity.setToUid(activity, "");
                CardDetailActivity.getCommentInput(activity).setHint("");
                activity.showToast("回复成功");
                CardDetailActivity.loadRepliesForPage(activity, 1);

            } else if (error.length() > 0) {
                activity.showToast(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
