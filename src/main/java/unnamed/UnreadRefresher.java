/*
 * Updates the unread count label and, when the message tab (index 2) is showing, refreshes its
 * fragment if one exists.
 */
package unnamed;

import com.caldenex.HomeActivity;

public class UnreadRefresher implements Runnable {

    final HomeActivity activity;

    public UnreadRefresher(HomeActivity value) {
        activity = value;
    }

    public void run() {
        activity.updateUnreadLabel();
        if (HomeActivity.getCurrentTabIndex(activity) == 2) {
            if (activity.messageFragment != null) {
                activity.messageFragment.refresh();
            }
        }
    }
}
