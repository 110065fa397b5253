/*
 * Handles one page of the question list. The activity's page number decides whether the page
 * replaces the list or is appended, and fail winds that number back when a later page fails. The
 * list view's refresh and load-more states are set on every path.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.window.activity.QuestionListActivity;
import com.caldenex.window.bean.QuestionBaseBean;

import org.json.JSONObject;

import java.util.List;

/**
 * One page of my questions ({code, data: [...]}, 10 a page): page 1 replaces the list, later
 * pages append; a short page ends loading more. A failed later page is asked again next time.
 */
public class QuestionListCallback implements OnVolleyResponseListener<String> {
    final QuestionListActivity activity;

    public QuestionListCallback(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        List<QuestionBaseBean> page;
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") != 200) {
                fail(json.optString("msg"));
                return;
            }
            // A missing data array makes toString throw on null, and the catch turns that into the
            // data-error path.
            page = new Gson().fromJson(json.optJSONArray("data").toString(),
                    new TypeToken<List<QuestionBaseBean>>() { }.getType());
        } catch (Exception e) {
            fail("数据错误");
            return;
        }
        boolean first = QuestionListActivity.getPageNum(activity) == 1;
        if (first) {
            QuestionListActivity.getQuestionList(activity).clear();
        }
        QuestionListActivity.getQuestionList(activity).addAll(page);
        QuestionListActivity.getAdapter(activity).notifyDataSetChanged();
        if (first) {
            // An empty first page shows a no-questions text instead of the loaded text.
            QuestionListActivity.getListView(activity).setRefreshSuccess(page.isEmpty() ? "还没有提问" : "加载成功");
        } else {
            QuestionListActivity.getListView(activity).setLoadMoreSuccess();
        }
        // A page of 4 stops load-more, and a page of 10 keeps it on. When the total is an exact
        // multiple of 10, one more empty page is requested before load-more stops.
        if (page.size() < 10) {
            QuestionListActivity.getListView(activity).stopLoadMore();
        } else {
            QuestionListActivity.getListView(activity).startLoadMore();
        }
    }

    @Override
    public void onError(VolleyError error) {
        fail("加载失败");
    }

    /**
     * Page 1 marks the refresh as failed with the given text. For later pages, the page number
     * goes back by one, so page 3 becomes 2 and is asked for again next time, and the load-more
     * state ends through setLoadMoreSuccess.
     */
    private void fail(String text) {
        if (QuestionListActivity.getPageNum(activity) > 1) {
            QuestionListActivity.getPageNumAndDecrement(activity);
            QuestionListActivity.getListView(activity).setLoadMoreSuccess();
        } else {
            QuestionListActivity.getListView(activity).setRefreshFail(text);
        }
    }
}
