/*
 * Delete button handler of the reminder delete dialog in RemindListActivity; it changes the
 * adapter's own list, so the list view sees the removal.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.caldenex.find.bean.Remind;
import com.caldenex.mine.activity.RemindListActivity;

import java.util.List;

/**
 * Deletes the reminder. Alarms are keyed by position, so those of the reminders after it are
 * cancelled and the ones switched on are scheduled again under their new positions.
 */
public class RemindDeleteClickListener implements View.OnClickListener {
    final RemindListActivity activity;
    final int position;
    final Dialog dialog;

    public RemindDeleteClickListener(RemindListActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        List<Remind> reminds = RemindListActivity.getRemindAdapter(activity).getList();
        // Mode 1 runs for every position from the deleted one to the end while the list is still
        // full, e.g. deleting index 1 of 4 runs it for 1, 2 and 3.
        for (int i = position; i < reminds.size(); i++) {
            RemindListActivity.callScheduleAlarm(activity, i, 1);
        }
        // After the removal, the old items 2 and 3 sit at 1 and 2, which is why the second loop
        // starts again from the same position.
        reminds.remove(position);
        for (int i = position; i < reminds.size(); i++) {
            if (reminds.get(i).isTogglet()) {
                RemindListActivity.callScheduleAlarm(activity, i, 0);
            }
        }
        // The adapter is told only once the list is final, and the dialog closes last.
        RemindListActivity.getRemindAdapter(activity).notifyDataSetChanged();
        dialog.dismiss();
    }
}
