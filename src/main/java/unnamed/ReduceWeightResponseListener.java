/*
 * Handles one post-list request for ReduceWeightActivity, with the page and cache key fixed when
 * the listener is built. onSuccess passes the body to loadPosts, which updates the post-count
 * header on page 1 and parses "data" into SingleCircle objects. It then replaces or extends the
 * activity's post list, rewrites the file cache and posts ReduceWeightSuccessTask after one
 * second. onError posts ReduceWeightFailTask after the same delay, and a non-200 state stops
 * load-more and shows the server error.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

public class ReduceWeightResponseListener implements OnVolleyResponseListener {

    /**
     * This is the page the request was made for; only the count header reads it, while the
     * clearing and load-more checks read the activity's current page.
     */
    private final int page;
    private final String cacheKey;
    final ReduceWeightActivity activity;

    public ReduceWeightResponseListener(ReduceWeightActivity activity, int page, String cacheKey) {
        this.activity = activity;
        this.page = page;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(Object t) {
        loadPosts((String) t);
    }

    @Override
    public void onError(VolleyError arg0) {
        System.out.println("ReduceWeihght..error" + arg0);
        activity.handler.postDelayed(new ReduceWeightFailTask(this), 1000);
    }

    public void loadPosts(String result) {
        System.out.println("ReduceWeihght..Success" + result);
        JSONObject jo = null;
        try {
            jo = new JSONObject(result);
            int state = jo.optInt("state");
            String hotCircles = jo.optString("data");
            String postNum = jo.optString("post_num");
            // post_num is shown as "话题   N", for example "话题   42".
            if (page == 1) {
                ReduceWeightActivity.getCountText(activity).setText(
                        "话题" + "   " + postNum);
            }
            String error = jo.optString("error");
            if (state == 200) {
                List<SingleCircle> list = JsonUtil.parseJsonToList(hotCircles,
                        new SingleCircleListType(this).getType());
                if (list != null) {
                    // On page 1 the new list replaces the old one; on later pages it is appended,
                    // so 10 posts plus a second page of 10 gives 20.
                    if (ReduceWeightActivity.getPostList(activity).size() > 0 && ReduceWeightActivity.getPage(activity) == 1) {
                        ReduceWeightActivity.getPostList(activity).clear();
                    }
                    if (ReduceWeightActivity.getPostList(activity).size() > 0 && ReduceWeightActivity.getPage(activity) > 1) {
                        ReduceWeightActivity.getListView(activity).setLoadMoreSuccess();
                    }
                    ReduceWeightActivity.getPostList(activity).addAll(list);
                    // The whole accumulated list is cached under cacheKey, not just the new page.
                    FileUtilss.clearFile(cacheKey);
                    FileUtilss.saveObjectList(cacheKey, ReduceWeightActivity.getPostList(activity));
                    ReduceWeightActivity.getPostAdapter(activity).notifyDataSetChanged();
                    activity.handler.postDelayed(new ReduceWeightSuccessTask(this), 1000);
                }
            } else {
                ReduceWeightActivity.getListView(activity).stopLoadMore();
                // optString gives "" for a missing error, so no toast appears in that case.
                if (error.length() > 0) {
                    activity.showToast(error);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
