/*
 * Handles the server's reply to a question sent from AskDoctorNewActivity. The reply is parsed as
 * JSON: a body that won't parse shows a data-error toast, code 200 closes the screen, and any
 * other code shows the server's msg. A missing code reads as 0 through optInt and so counts as a
 * failure.
 */
package unnamed;

import com.caldenex.okhttp.callback.ResultCallback;
import com.caldenex.window.activity.AskDoctorNewActivity;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * Reply of a new question: on code 200 the screen closes, otherwise the server's message shows
 * and the question can be sent again.
 */
public class AskQuestionCallback extends ResultCallback<String> {
    final AskDoctorNewActivity activity;

    public AskQuestionCallback(AskDoctorNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Re-enabled before parsing, so every path, a bad body included, leaves the submit control
        // usable again.
        AskDoctorNewActivity.getSubmitText(activity).setEnabled(true);
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            activity.showToast("数据错误");
            return;
        }
        if (json.optInt("code") == 200) {
            activity.showToast("提问成功，医生回复后会通知您");
            activity.finish();
        } else {
            activity.showToast(json.optString("msg"));
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        AskDoctorNewActivity.getSubmitText(activity).setEnabled(true);
        activity.showToast("网络连接失败");
    }
}
