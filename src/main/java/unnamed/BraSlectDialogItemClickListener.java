/*
 * Handles taps on the rows of the bracelet selection dialog by mapping each row position to an
 * analytics event and a screen to open, then closing the dialog. Rows 1, 2 and 3 open their
 * screens whether or not the bracelet is connected. Rows 0, 4 and 5 need a connection; without
 * one, a short toast is shown instead. Row 5 opens no screen and sends message 1 to the dialog's
 * handler.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.device.activity.BraAlarmSetActivity;
import com.caldenex.device.activity.BraSetTargetActivity;
import com.caldenex.device.activity.BraSetTimeActivity;
import com.caldenex.device.activity.BraceletSleepActivity;
import com.caldenex.device.activity.StepRecoderActivity;
import com.caldenex.window.dialog.BraSlectDialog;

public class BraSlectDialogItemClickListener implements AdapterView.OnItemClickListener {
    final BraSlectDialog dialog;

    public BraSlectDialogItemClickListener(BraSlectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // The connection state is read once, up front, and only rows other than 1, 2 and 3 depend
        // on it.
        boolean isConnect = BraSlectDialog.isConnected(dialog);

        if (position == 1) {
            MobclickAgent.onEvent(BraSlectDialog.getContext(dialog), "6212");
            intent = new Intent(BraSlectDialog.getContext(dialog), BraSetTargetActivity.class);
            BraSlectDialog.getContext(dialog).startActivity(intent);
            dialog.dismiss();
        } else if (position == 3) {
            MobclickAgent.onEvent(BraSlectDialog.getContext(dialog), "6214");
            intent = new Intent(BraSlectDialog.getContext(dialog), BraceletSleepActivity.class);
            BraSlectDialog.getContext(dialog).startActivity(intent);
            dialog.dismiss();
        } else if (position == 2) {
            MobclickAgent.onEvent(BraSlectDialog.getContext(dialog), "6213");
            intent = new Intent(BraSlectDialog.getContext(dialog), StepRecoderActivity.class);
            BraSlectDialog.getContext(dialog).startActivity(intent);
            dialog.dismiss();
        } else {
            // Rows 0, 4, 5 and any unknown position reach this branch. Every path dismisses the
            // dialog, so each tap closes it, including a connected tap on an unknown row.
            if (isConnect) {
                if (position == 0) {
                    MobclickAgent.onEvent(BraSlectDialog.getContext(dialog), "6211");
                    intent = new Intent(BraSlectDialog.getContext(dialog), BraAlarmSetActivity.class);
                    BraSlectDialog.getContext(dialog).startActivity(intent);
                } else if (position == 5) {
                    // Position 5 logs no analytics event and starts no activity here; what message
                    // 1 does is up to the dialog's handler.
                    dialog.handler.sendEmptyMessage(1);
                } else if (position == 4) {
                    MobclickAgent.onEvent(BraSlectDialog.getContext(dialog), "6215");
                    intent = new Intent(BraSlectDialog.getContext(dialog), BraSetTimeActivity.class);
                    BraSlectDialog.getContext(dialog).startActivity(intent);
                }
                dialog.dismiss();
            } else {
                Toast.makeText(BraSlectDialog.getContext(dialog), "请先连接手环", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }
    }

}
