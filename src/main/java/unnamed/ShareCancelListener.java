/*
 * Cancel listener that finishes the given activity when its dialog is cancelled, such as by the
 * back key, so the screen closes together with the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public class ShareCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    public ShareCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
