/*
 * Listens to chat SDK events. Only new-message events make the helper's notifier vibrate and play
 * a tone, and every other event type is ignored.
 */
package unnamed;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.caldenex.message.helper.HXSDKHelper;

public class NewMessageNotifyListener implements EMEventListener {
    final HXSDKHelper helper;

    public NewMessageNotifyListener(HXSDKHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
            HXSDKHelper.getNotifier(helper).viberateAndPlayTone();
        }
    }
}
