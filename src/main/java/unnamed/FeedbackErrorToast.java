/*
 * Feedback error callback that shows errMsg, after a fixed prefix, in a short toast on the context
 * passed in.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;
import com.caldenex.base.MyApplication;

public class FeedbackErrorToast implements FeedbackErrorCallback {

    final MyApplication application;

    public FeedbackErrorToast(MyApplication value) {
        application = value;
    }

    @Override
    public void onError(Context context, String errMsg, ErrorCode code) {
        Toast.makeText(context, "ErrMsg is: " + errMsg, Toast.LENGTH_SHORT).show();
    }
}
