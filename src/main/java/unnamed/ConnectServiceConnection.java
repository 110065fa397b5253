/*
 * Bridges the bind of BLEService to AbsConnectActivity: the service behind the local binder goes
 * to onServiceBound.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.caldenex.device.service.BLEService;
import com.caldenex.newdevice.activity.AbsConnectActivity;

public class ConnectServiceConnection implements ServiceConnection {
    final AbsConnectActivity activity;

    public ConnectServiceConnection(AbsConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        AbsConnectActivity.onServiceBound(activity, ((BLEService.MyBinder) binder).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A null control fails every instanceof check, so code that tests control's type ignores
        // broadcasts until the next bind.
        activity.control = null;
    }
}
