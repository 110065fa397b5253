/*
 * Handles page 1 of the asked-questions list. The reply's items replace the activity's shared
 * list. The static parse is shared with MyAskDoctorMoreCallback, so both callbacks read the reply
 * format in one place.
 */
package unnamed;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.okhttp.callback.ResultCallback;
import com.caldenex.window.bean.QuestionBaseBean;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Page 1 replaces the list; a full page of 10 means there may be more.
 */
public class MyAskDoctorRefreshCallback extends ResultCallback<String> {
    final MyAskDoctorActivity activity;

    public MyAskDoctorRefreshCallback(MyAskDoctorActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws with the server's msg when code is not 200. getJSONArray also throws when data is
     * missing. The result is a fixed-size list, which is safe here because callers only copy it
     * with addAll.
     */
    static List<QuestionBaseBean> parse(String response) throws Exception {
        JSONObject obj = new JSONObject(response);
        if (obj.optInt("code") != 200) {
            throw new Exception(obj.optString("msg"));
        }
        return Arrays.asList(new Gson().fromJson(obj.getJSONArray("data").toString(), QuestionBaseBean[].class));
    }

    @Override
    public void onError(Request request, Exception e) {
        MyAskDoctorActivity.recyclerViewOf(activity).setRefreshing(false);
        activity.showToast("网络异常，请稍候再试");
    }

    @Override
    public void onResponse(String response) {
        // The refresh indicator stops before parsing, so it stops even when the reply is bad.
        MyAskDoctorActivity.recyclerViewOf(activity).setRefreshing(false);
        try {
            List<QuestionBaseBean> list = parse(response);
            MyAskDoctorActivity.questionsOf(activity).clear();
            MyAskDoctorActivity.questionsOf(activity).addAll(list);
            activity.hasMore = list.size() >= 10;
            // Setting the adapter again makes the view show the refilled list.
            MyAskDoctorActivity.recyclerViewOf(activity).setAdapter(MyAskDoctorActivity.adapterOf(activity));
        } catch (Exception e) {
            activity.showToast(e.getMessage());
        }
    }
}
