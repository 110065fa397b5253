/*
 * Button handler for the connection listener's val-code dialog. It closes the dialog, clears the
 * listener's stored val-code dialog, finishes the current activity and opens LoginValCodeActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.caldenex.message.listener.MyConnectionListener;
import com.caldenex.start.activity.LoginValCodeActivity;

public class ValCodeRedirectListener implements DialogInterface.OnClickListener{

    final MyConnectionListener MyConnectionListener;

    public ValCodeRedirectListener(MyConnectionListener myConnectionListener) {
        MyConnectionListener = myConnectionListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        MyConnectionListener.setValCodeDialog(MyConnectionListener, null);
        // finish() only schedules the close, so the activity can still start the login screen just
        // below.
        MyConnectionListener.getActivity(MyConnectionListener).finish();

        Intent intent=new Intent(MyConnectionListener.getActivity(MyConnectionListener), LoginValCodeActivity.class);
        MyConnectionListener.getActivity(MyConnectionListener).startActivity(intent);

    }
}
