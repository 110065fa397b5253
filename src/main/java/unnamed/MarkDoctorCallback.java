package unnamed;

import com.socks.library.KLog;
import com.squareup.okhttp.Request;
import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.okhttp.callback.ResultCallback;

public class MarkDoctorCallback extends ResultCallback<String> {
    final QuestionInfoActivity activity;

    public MarkDoctorCallback(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        KLog.e(e.toString());
    }

    @Override
    public void onResponse(String response) {
        KLog.e("mark doctor : " + response);
    }
}
