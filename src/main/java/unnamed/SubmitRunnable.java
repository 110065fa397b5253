/*
 * Runnable that sends an empty message to the activity's delayHandler when it runs.
 */
package unnamed;

import com.caldenex.mine.activity.AddFamilyMemberActivity;

/** The save step two seconds after submit: delayHandler (FamilySaveHandler) hands the member on. */
public class SubmitRunnable implements Runnable {
    final AddFamilyMemberActivity activity;

    public SubmitRunnable(AddFamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only what 0 is sent, with no payload, so anything the handler needs must already be on
        // the activity.
        activity.delayHandler.sendEmptyMessage(0);
    }
}
