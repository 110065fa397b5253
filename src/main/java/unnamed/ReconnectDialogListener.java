/*
 * Button handler for the connection listener's reconnect dialog. It closes the dialog, clears the
 * listener's stored dialog, finishes the current activity and opens LoginValCodeActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.caldenex.message.listener.MyConnectionListener;
import com.caldenex.start.activity.LoginValCodeActivity;

    public class ReconnectDialogListener implements DialogInterface.OnClickListener {
        final MyConnectionListener MyConnectionListener;

        public ReconnectDialogListener(MyConnectionListener myConnectionListener) {
            this.MyConnectionListener = myConnectionListener;
        }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MyConnectionListener.setReconnectDialog(MyConnectionListener, null);
        // finish() only schedules the close, so the same activity can still act as the context for
        // the startActivity call below.
        MyConnectionListener.getActivity(MyConnectionListener).finish();
        Intent intent = new Intent(MyConnectionListener.getActivity(MyConnectionListener), LoginValCodeActivity.class);
        MyConnectionListener.getActivity(MyConnectionListener).startActivity(intent);
    }
}
