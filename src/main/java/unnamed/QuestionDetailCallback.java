/*
 * Handles the reply to the question-detail request. The messages are stored on the activity and
 * appended to the adapter's list. The last doctor message becomes the reply target, the reply's
 * status is applied, and the doctor reply is then marked through requestMarkDoctor. Any parse or
 * handling exception ends in a data-error toast.
 */
package unnamed;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.okhttp.callback.ResultCallback;
import com.caldenex.window.bean.QuestionBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the conversation; a follow-up answers the last doctor reply, which is marked as seen.
 */
public class QuestionDetailCallback extends ResultCallback<String> {
    final QuestionInfoActivity activity;

    public QuestionDetailCallback(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络异常，请稍候再试");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optInt("code") != 200) {
                activity.showToast(obj.optString("msg"));
                return;
            }
            // The beans are wrapped in an ArrayList so the stored list can change size, unlike the
            // fixed-size result of Arrays.asList.
            List<QuestionBean> list = QuestionInfoActivity.setQuestionBeans(activity, new ArrayList<>(Arrays.asList(
                    new Gson().fromJson(obj.getJSONArray("data").toString(), QuestionBean[].class))));
            // This appends to the messages and does not replace them.
            QuestionInfoActivity.messagesOf(activity).addAll(QuestionInfoActivity.questionBeansOf(activity));
            QuestionInfoActivity.adapterOf(activity).notifyDataSetChanged();
            QuestionBean reply = null;
            // The loop keeps the last match. For types [user, doctor, user, doctor], reply is the
            // fourth item. With no doctor item it stays null.
            for (QuestionBean bean : list) {
                if ("doctor".equals(bean.getType())) {
                    reply = bean;
                }
            }
            QuestionInfoActivity.setReplyTarget(activity, reply);
            // A missing status gives 0 from optInt.
            QuestionInfoActivity.applyStatus(activity, obj.optInt("status"));
            // A mark request is sent only when there is a doctor reply.
            if (reply != null) {
                QuestionInfoActivity.requestMarkDoctor(activity);
            }
        } catch (Exception e) {
            activity.showToast("数据异常");
        }
    }
}
