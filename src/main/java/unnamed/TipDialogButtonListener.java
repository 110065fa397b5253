/*
 * Button click listener for TipDialog. It calls either the confirm or the cancel callback given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.caldenex.mine.widget.TipDialog;

public class TipDialogButtonListener implements View.OnClickListener {
    final TipDialog.ConfirmListener confirmListener;
    final TipDialog.CancleListener cancelListener;

    public TipDialogButtonListener(TipDialog.ConfirmListener confirmListener, TipDialog.CancleListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        // Confirm takes priority when it is set; otherwise cancel runs, so at least one of the two
        // must be non-null.
        if (confirmListener != null) {
            confirmListener.confirm();
        } else {
            cancelListener.cancle();
        }
    }
}
