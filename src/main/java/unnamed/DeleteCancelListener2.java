/*
 * Cancel callback for the delete-user dialog raised by ConnectUserLongClickListener; it only
 * dismisses the dialog and leaves the user untouched.
 */
package unnamed;

import com.caldenex.mine.widget.TipDialog;

class DeleteCancelListener2 implements TipDialog.CancleListener{
    final ConnectUserLongClickListener owner;

    final TipDialog dialog;
    DeleteCancelListener2(ConnectUserLongClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void cancle() {
        dialog.dismiss();
    }
}
