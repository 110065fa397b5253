/*
 * Handler kept by the manual blood-pressure screen with no handleMessage override, so messages
 * sent to it are dropped and only posted Runnables run.
 */
package unnamed;

import android.os.Handler;

import com.caldenex.newdevice.activity.NewHandRecordBPActivity;

/** The manual blood-pressure screen's handler; the screen sends it no message of its own. */
public class HandleMessageHandler extends Handler {
    final NewHandRecordBPActivity activity;

    public HandleMessageHandler(NewHandRecordBPActivity activity) {
        this.activity = activity;
    }
}
