/*
 * Handles the reply to a load-more request for the asked-questions list. The reply is parsed with
 * MyAskDoctorRefreshCallback.parse, and the items are appended to the activity's shared list. The
 * bottom progress is hidden whether the request succeeds or fails.
 */
package unnamed;

import com.squareup.okhttp.Request;
import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.okhttp.callback.ResultCallback;
import com.caldenex.window.bean.QuestionBaseBean;

import java.util.List;

/**
 * The next page goes under the list; a page of fewer than 10 is the last.
 */
public class MyAskDoctorMoreCallback extends ResultCallback<String> {
    final MyAskDoctorActivity activity;

    public MyAskDoctorMoreCallback(MyAskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        MyAskDoctorActivity.recyclerViewOf(activity).hideMoreProgress();
        activity.showToast("网络异常，请稍候再试");
    }

    @Override
    public void onResponse(String response) {
        MyAskDoctorActivity.recyclerViewOf(activity).hideMoreProgress();
        try {
            List<QuestionBaseBean> list = MyAskDoctorRefreshCallback.parse(response);
            MyAskDoctorActivity.questionsOf(activity).addAll(list);
            // A page of 7 sets hasMore to false and a page of 10 sets it to true.
            activity.hasMore = list.size() >= 10;
            MyAskDoctorActivity.adapterOf(activity).notifyDataSetChanged();
        } catch (Exception e) {
            // A reply without code 200 shows the server's msg, because parse throws with it.
            activity.showToast(e.getMessage());
        }
    }
}
