/*
 * Handles the Volley response for a post's detail. On state 200 it parses data into a
 * CircleDetail, replaces the single entry in cardList, rewrites the cache file with that list and
 * refreshes the screen. Other states end the list refresh and toast the server's error text.
 * Network errors end the refresh with a load-failed message and a network toast.
 */
package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.bean.CircleDetail;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONObject;

public class CircleDetailListener implements OnVolleyResponseListener {

    final CardDetailActivity activity;
    /**
     * Path of the file holding the serialized card list; it is cleared and rewritten on each
     * successful load.
     */
    final String cacheFile;

    public CircleDetailListener(CardDetailActivity value, String cache) {
        activity = value;
        cacheFile = cache;
    }

    @Override
    public void onSuccess(Object response) {
        handleDetail((String) response);
    }

    @Override
    public void onError(VolleyError error) {
        CardDetailActivity.getListView(activity).setRefreshSuccess("加载失败");

        activity.showToast(activity.getResources().getString(R.string.net_title));
    }

    public void handleDetail(String response) {
        System.out.println("。。。。" + response);
        String data;
        JSONObject obj;
        try {
            obj = new JSONObject(response);

            int state = obj.optInt("state");

            data = obj.optString("data");
            String error = obj.optString("error");
            if (state == 200) {
                CardDetailActivity.getTipView(activity).setVisibility(View.VISIBLE);
                // Nulling first means that if parsing throws, circleDetail is left null instead of
                // holding the previous post.
                CardDetailActivity.setCircleDetail(activity, (CircleDetail) null);
                CardDetailActivity.setCircleDetail(activity, JsonUtil.parseJsonToBean(data, CircleDetail.class));

                FileUtilss.clearFile(cacheFile);

                // cardList holds only the current detail; clearing it first stops repeated
                // refreshes from appending more entries.
                if (CardDetailActivity.getCardList(activity).size() > 0) {
                    CardDetailActivity.getCardList(activity).clear();
                }
                CardDetailActivity.getCardList(activity).add(
                        CardDetailActivity.getCircleDetail(activity));
                // Saved before the fallback below, so the cache holds the parsed value itself.
                FileUtilss.saveObjectList(cacheFile, CardDetailActivity.getCardList(activity));

                // An empty CircleDetail replaces a null parse result, so refreshDetail always has
                // an object to read.
                if (CardDetailActivity.getCircleDetail(activity) == null) {
                    CardDetailActivity.setCircleDetail(activity, new CircleDetail());
                }
                CardDetailActivity.refreshDetail(activity);
            } else {
                CardDetailActivity.getListView(activity).setRefreshSuccess();
                activity.showToast(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
