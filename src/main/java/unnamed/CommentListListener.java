/*
 * Loads the reply list for the detail post and installs it as the list view's adapter. The data
 * field is parsed into a list of CircleDetailReplay using the type from ReplyListTypeToken. On
 * state 200 a null or empty result becomes a new empty list, and a fresh CardContentAdapter built
 * with the activity's handler replaces the list's adapter.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.adapter.CardContentAdapter;
import com.caldenex.circle.bean.CircleDetailReplay;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListListener implements OnVolleyResponseListener {

    final CardDetailActivity activity;

    public CommentListListener(CardDetailActivity value) {
        activity = value;
    }

    @Override
    public void onSuccess(Object response) {
        handleCommentList((String) response);
    }

    /**
     * Network errors are ignored, and the current adapter stays in place.
     */
    @Override
    public void onError(VolleyError error) {

    }

    public void handleCommentList(String response) {
        System.out.println("获取评论的回复的信息....." + response);
        JSONObject obj;
        try {
            obj = new JSONObject(response);

            // getInt and getString throw when a key is missing, so a response without state or
            // data goes straight to the catch.
            int state = obj.getInt("state");
            String data = obj.getString("data");

            // Stored before the state check, so a non-200 response still replaces replyList but
            // does not rebuild the adapter.
            CardDetailActivity.setReplyList(activity, JsonUtil.parseJsonToList(data,
                    new ReplyListTypeToken(this).getType()));

            if (state == 200) {
                if (CardDetailActivity.getReplyList(activity) == null || CardDetailActivity.getReplyList(activity).size() == 0) {
                    CardDetailActivity.setReplyList(activity, new ArrayList<CircleDetailReplay>());
                }
                System.out.println("获取的集合的大小。。。" + CardDetailActivity.getReplyList(activity).size());
                CardDetailActivity.setContentAdapter(activity, new CardContentAdapter(
                        CardDetailActivity.getReplyList(activity), activity,
                        CardDetailActivity.getHandler(activity)));
                CardDetailActivity.getListView(activity).setAdapter(CardDetailActivity.getContentAdapter(activity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
