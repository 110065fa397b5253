/*
 * Parses the reply to a follow-up sent from QuestionInfoActivity as JSON. A failed request or an
 * unparsable body ends in a toast. Otherwise the code field decides between clearing the input and
 * reloading the detail, or showing the reply's msg.
 */
package unnamed;

import com.squareup.okhttp.Request;
import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.okhttp.callback.ResultCallback;

import org.json.JSONObject;

/**
 * A sent follow-up clears the input and reloads the conversation.
 */
public class TraceQuestionCallback extends ResultCallback<String> {
    final QuestionInfoActivity activity;

    public TraceQuestionCallback(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络异常，请稍候再试");
    }

    @Override
    public void onResponse(String response) {
        JSONObject obj;
        try {
            obj = new JSONObject(response);
        } catch (Exception e) {
            activity.showToast("数据异常");
            return;
        }
        // optInt yields 0 for a missing or non-numeric code, so such a reply falls to the else
        // branch.
        if (obj.optInt("code") == 200) {
            QuestionInfoActivity.inputEditOf(activity).setText("");
            QuestionInfoActivity.reloadDetail(activity);
        } else {
            activity.showToast(obj.optString("msg"));
        }
    }
}
