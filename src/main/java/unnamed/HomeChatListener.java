package unnamed;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.caldenex.HomeActivity;

/**
 * After the chat login and on each new message the home screen updates its unread count.
 */
public class HomeChatListener implements EMCallBack, EMEventListener {
    final HomeActivity activity;

    public HomeChatListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new UnreadRefresher(activity));
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        activity.runOnUiThread(new UnreadRefresher(activity));
    }
}
