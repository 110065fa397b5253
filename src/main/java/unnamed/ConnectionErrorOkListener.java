/*
 * OK button of SHealthDataActivity's connection error dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.caldenex.mine.activity.SHealthDataActivity;

/** OK on the connection error: where it can be fixed, go and fix it (install or update Samsung Health). */
public class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
    final SHealthDataActivity activity;

    public ConnectionErrorOkListener(SHealthDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The error is read from the activity on each call; without a resolution the press does
        // nothing more, and resolve is given the activity to start the resolving screen from.
        if (SHealthDataActivity.getConnectionError(activity).hasResolution()) {
            SHealthDataActivity.getConnectionError(activity).resolve(activity);
        }
    }
}
