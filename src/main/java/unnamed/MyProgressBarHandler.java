/*
 * Redraws a MyProgressBar on the looper this handler was created on, so another thread can request
 * a redraw by sending any message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.customView.MyProgressBar;

public class MyProgressBarHandler extends Handler {
    final MyProgressBar progressBar;

    public MyProgressBarHandler(MyProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        progressBar.invalidate();
    }
}
