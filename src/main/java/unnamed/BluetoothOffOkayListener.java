/*
 * Click listener for a TipsDialog button. A tap only dismisses the dialog and starts nothing else,
 * so SelectBrandActivity stays as it was.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.SelectBrandActivity;
import com.caldenex.utils.dialog.TipsDialog;

public class BluetoothOffOkayListener implements View.OnClickListener {
    final SelectBrandActivity activity;
    final TipsDialog dialog;

    public BluetoothOffOkayListener(SelectBrandActivity activity, TipsDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
