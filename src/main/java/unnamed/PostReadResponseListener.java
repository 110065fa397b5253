/*
 * Handles the reply to the request that checks whether a post was read, for one message in the
 * center message list. onSuccess casts the reply to String and calls parseResponse. onError is
 * empty, so a failed request leaves the message and screen unchanged.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.bean.CenterMessage;
import com.caldenex.mine.adapter.CenterMessageAdapter;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PostReadResponseListener implements OnVolleyResponseListener {
    final CenterMessageAdapter adapter;
    final CenterMessage message;
    final String postId;

    public PostReadResponseListener(CenterMessageAdapter adapter, CenterMessage message, String postId) {
        this.adapter = adapter;
        this.message = message;
        this.postId = postId;
    }

    @Override
    public void onSuccess(Object obj) {
        String result = (String) obj;
        parseResponse(result);
    }

    @Override
    public void onError(VolleyError arg0) {

    }

    public void parseResponse(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            int state = jo.optInt("state");

            String err = jo.optString("error");
            System.out.println("获取帖子是否读了的状态.." + state);
            // The message status is set to 0 and the list redrawn before the detail screen opens,
            // so the row already shows the new state when the user returns. post_id and an adapter
            // tag name travel as extras.
            if (state == 200) {
                message.setStatus("0");
                adapter.notifyDataSetChanged();
                //帖子详情
                Intent it = new Intent(CenterMessageAdapter.getContext(adapter), CardDetailActivity.class);
                it.putExtra("post_id", postId);
                it.putExtra("adapter", "CenterMessageAdapter");
                CenterMessageAdapter.getContext(adapter).startActivity(it);
            } else {
                if (err == null)
                    err = "错误";
                // The literal 0 is Toast.LENGTH_SHORT. A reply that is not JSON is only printed by
                // the catch block, with no toast.
                Toast.makeText(CenterMessageAdapter.getContext(adapter), err, 0)
                        .show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
