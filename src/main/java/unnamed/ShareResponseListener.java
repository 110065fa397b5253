/*
 * Records a completed share. On state 200 it increments the post's share_num, which is kept as a
 * string, and writes the new value to the share view. Other states toast the server's error. data
 * is saved as position in either case.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareResponseListener implements OnVolleyResponseListener {

    final CardDetailActivity activity;

    public ShareResponseListener(CardDetailActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(Object response) {
        handleShare((String) response);
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast(activity.getResources().getString(R.string.net_title));
    }

    public void handleShare(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(response);
            System.out.println("分享的返回...." + response);

            int state = obj.optInt("state");

            CardDetailActivity.setPosition(activity, obj.optInt("data"));

            String error = obj.optString("error");

            if (state == 200) {
                // share_num is parsed as a decimal integer; for example "7" becomes 8 and is
                // stored back as "8".
                int shareNum = Integer.valueOf(CardDetailActivity.getCircleDetail(activity).getShare_num());
                shareNum = shareNum + 1;
                CardDetailActivity.getCircleDetail(activity).setShare_num(shareNum + "");
                CardDetailActivity.getShareView(activity).setText(CardDetailActivity.getCircleDetail(activity).getShare_num());
            } else {
                activity.showToast(!TextUtils.isEmpty(error) ? error : "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
