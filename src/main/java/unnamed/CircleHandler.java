/*
 * Handler that holds a CircleBaseFragment and hands each message to Handler's own handleMessage
 * before switching on msg.what.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.circle.fragment.CircleBaseFragment;

public class CircleHandler extends Handler {

    final CircleBaseFragment fragment;

    public CircleHandler(CircleBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }
    }
}
