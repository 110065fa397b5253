/*
 * Handles the reply to a like request for a ReduceWeightAdapter post. A state-200 reply with data
 * 1 switches the TextView to the pressed like icon, shows the count plus one and marks the post as
 * liked. Other states show the server error, and a network error shows the net_title string.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.adapter.ReduceWeightAdapter;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PraiseStateListener implements OnVolleyResponseListener {

    final ReduceWeightAdapter adapter;
    final TextView textView;
    final SingleCircle circle;

    public PraiseStateListener(ReduceWeightAdapter adapter, TextView textView, SingleCircle circle) {
        this.adapter = adapter;
        this.textView = textView;
        this.circle = circle;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        parseStateResponse(json);
    }

    @Override
    public void onError(VolleyError volleyError) {
        adapter.showToast(ReduceWeightAdapter.getContext(adapter).getResources().getString(R.string.net_title), ReduceWeightAdapter.getContext(adapter));
    }

    public void parseStateResponse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            System.out.println("获取的收藏的状态....." + json);
            int state = object.optInt("state");
            int point_status = object.optInt("data");
            String error = object.optString("error");
            if (state == 200) {
                // With state 200 but data other than 1, nothing on screen changes.
                if (point_status == 1) {
                    Drawable drawablePress = ReduceWeightAdapter.getContext(adapter).getResources().getDrawable(R.drawable.circle_new_dianzan_press);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's minimum width and height.
                    drawablePress.setBounds(0, 0, drawablePress.getMinimumWidth(), drawablePress.getMinimumHeight());
                    textView.setCompoundDrawables(drawablePress, null, null, null);
                    // The shown count is opt_num plus one, e.g. "12" shows 13. Only is_opt is
                    // updated on the post; opt_num keeps its old value.
                    textView.setText("" + (Integer.valueOf(circle.getOpt_num()) + 1));
                    circle.setIs_opt(1);
                }
            } else {
                adapter.showToast(error == null ? "" : error, ReduceWeightAdapter.getContext(adapter));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
