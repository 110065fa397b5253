/*
 * Message handler for RemindListActivity that turns what and arg1 into a delete menu or an alarm
 * call on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldenex.mine.activity.RemindListActivity;

/** what 0 schedules the alarm of the reminder at arg1, 1 cancels it, 2 offers to delete it. */
public class RemindListHandler extends Handler {
    final RemindListActivity activity;

    public RemindListHandler(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            RemindListActivity.callShowDeleteMenu(activity, (View) msg.obj, msg.arg1);
        } else {
            // what is passed straight through as the mode, so every value other than 2 reaches
            // callScheduleAlarm, including values other than 0 and 1.
            RemindListActivity.callScheduleAlarm(activity, msg.arg1, msg.what);
        }
    }
}
