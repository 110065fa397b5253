/*
 * Handler for the outcome of the publish request. Each known code first dismisses the progress
 * dialog if one exists, then shows a toast; only code 1 also finishes the activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.circle.activity.PublishCardActivity;

public class PublishCardHandler extends Handler {

    final PublishCardActivity activity;

    public PublishCardHandler(PublishCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 500:
                if (PublishCardActivity.getProgressDialog(activity) != null) {
                    PublishCardActivity.getProgressDialog(activity).dismiss();
                }
                // For code 500, obj must be a String or null; a server message is shown as is, and
                // null falls back to "发表失败".
                String des = (String)msg.obj;
                System.out.println("获取的返回的错误。。" + des);
                if (des != null) {
                    activity.showToast(des);
                } else {
                    activity.showToast("发表失败");
                }
                break;
            // Code 0 is a failure that carries no message.
            case 0:
                if (PublishCardActivity.getProgressDialog(activity) != null) {
                    PublishCardActivity.getProgressDialog(activity).dismiss();
                }
                activity.showToast("发表失败");
                break;
            case 1:
                if (PublishCardActivity.getProgressDialog(activity) != null) {
                    PublishCardActivity.getProgressDialog(activity).dismiss();
                }
                activity.showToast("发表成功");
                // Because only success finishes the activity, the publish screen stays open after
                // either failure.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
