/*
 * Handler on the home screen that clears the exit flag whenever any message arrives, whatever its
 * what value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.HomeActivity;

public class HomeHandler extends Handler {

    final HomeActivity activity;

    public HomeHandler(HomeActivity value) {
        activity = value;
    }

    @Override
    public void handleMessage(Message msg) {
        HomeActivity.setExitFlag(activity, false);
        super.handleMessage(msg);
    }
}
