/*
 * Callable that only writes a debug line under the DemoApplication tag and returns null when
 * invoked.
 */
package unnamed;

import android.util.Log;

import com.caldenex.base.MyApplication;

import java.util.concurrent.Callable;

public class LeaveCallback implements Callable {

    final MyApplication application;

    public LeaveCallback(MyApplication value) {
        application = value;
    }

    @Override
    public Object call() throws Exception {
        Log.d("DemoApplication", "custom leave callback");
        return null;
    }
}
