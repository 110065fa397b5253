/*
 * Pull-to-refresh callback for NewDeviceFragment: each refresh gesture calls startSyncService
 * once, and the refreshing spinner is not stopped here.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caldenex.newdevice.fragment.NewDeviceFragment;

/** Pull-to-refresh on the devices tab: starts the data sync. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewDeviceFragment fragment;

    public RefreshListener(NewDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        NewDeviceFragment.startSyncService(fragment);
    }
}
