/*
 * Handles the reply to a post-list request for CircleBaseFragment. On success it parses the data
 * into posts, replaces the list on page 1 or appends on later pages, rewrites the cache file,
 * refreshes the adapter and posts PostListDoneTask a second later. A non-200 state stops load-more
 * and shows the server error, and a network error posts PostListErrorTask.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.circle.fragment.CircleBaseFragment;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

public class PostListResponseListener implements OnVolleyResponseListener {

    final CircleBaseFragment fragment;
    /**
     * When position is 1, the reply also updates the post-count view with post_num.
     */
    final int position;
    final String cachePath;

    public PostListResponseListener(CircleBaseFragment fragment, int position, String cachePath) {
        this.fragment = fragment;
        this.position = position;
        this.cachePath = cachePath;
    }

    @Override
    public void onSuccess(Object obj) {
        String json = (String) obj;
        parsePostListResponse(json);
    }

    @Override
    public void onError(VolleyError error) {
        System.out.println("ReduceWeihght..error" + error);
        // After a network error, the error task runs one second later on the fragment's handler.
        CircleBaseFragment.getHandler(fragment).postDelayed(new PostListErrorTask(this), 1000);
    }

    public void parsePostListResponse(String json) {
        System.out.println("ReduceWeihght..Success" + json);
        try {
            JSONObject object = new JSONObject(json);
            int state = object.optInt("state");
            String raw = object.optString("data");
            String post_num = object.optString("post_num");
            if (position == 1) {
                CircleBaseFragment.getPostNumView(fragment).setText(post_num);
            }
            String error = object.optString("error");
            if (state == 200) {
                List tmp_list = JsonUtil.parseJsonToList(raw, new PostListTypeToken(this).getType());
                // A null parse result skips every update, including the delayed done task.
                if (tmp_list != null) {
                    // Page 1 with posts already shown is a refresh, so the old posts are cleared
                    // first; e.g. 20 shown and 20 parsed ends with 20, not 40.
                    if (CircleBaseFragment.getPostList(fragment).size() > 0 && CircleBaseFragment.getPage(fragment) == 1) {
                        CircleBaseFragment.getPostList(fragment).clear();
                    }
                    // On later pages, the list view's load-more is marked successful before the
                    // new posts are appended.
                    if (CircleBaseFragment.getPostList(fragment).size() > 0 && CircleBaseFragment.getPage(fragment) > 1) {
                        CircleBaseFragment.getListView(fragment).setLoadMoreSuccess();
                    }
                    CircleBaseFragment.getPostList(fragment).addAll(tmp_list);
                    // The cache file is cleared and rewritten with the full list, not just this
                    // page, so it matches what the adapter shows after this reply.
                    FileUtilss.clearFile(cachePath);
                    FileUtilss.saveObjectList(cachePath, CircleBaseFragment.getPostList(fragment));
                    CircleBaseFragment.getAdapter(fragment).notifyDataSetChanged();
                    CircleBaseFragment.getHandler(fragment).postDelayed(new PostListDoneTask(this), 1000);
                }
            } else {
                CircleBaseFragment.getListView(fragment).stopLoadMore();
                if (error.length() > 0) {
                    fragment.showToast(error);
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or in updating the views is only printed.
            e.printStackTrace();
        }
    }
}
