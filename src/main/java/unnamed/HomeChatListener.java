package unnamed;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.caldenex.HomeActivity;

/**
 * After the chat login and on new messages or a changed conversation list the home screen
 * updates its unread count.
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
        switch (EventSwitchMap.$SwitchMap$com$easemob$EMNotifierEvent$Event[event.getEvent().ordinal()]) {
            case 1:
            case 2:
            case 3:
                activity.runOnUiThread(new UnreadRefresher(activity));
                break;
        }
    }
}
