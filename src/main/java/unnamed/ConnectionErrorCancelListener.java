/*
 * Finishes SHealthDataActivity from its connection error dialog, so no retry or resolution is
 * attempted.
 */
package unnamed;

import android.content.DialogInterface;

import com.caldenex.mine.activity.SHealthDataActivity;

/** Cancel on the connection error: nothing to import, the screen closes. */
public class ConnectionErrorCancelListener implements DialogInterface.OnClickListener {
    final SHealthDataActivity activity;

    public ConnectionErrorCancelListener(SHealthDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
