/*
 * Shows the fragment's refresh spinner and then calls its refresh listener directly, since
 * setRefreshing(true) alone does not notify the listener.
 */
package unnamed;

import com.caldenex.newdevice.fragment.NewDeviceFragment;

public class RefreshRunnable implements Runnable {
    final NewDeviceFragment fragment;

    public RefreshRunnable(NewDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.refreshListener.onRefresh();
    }
}
