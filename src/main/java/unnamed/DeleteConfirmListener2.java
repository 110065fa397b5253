/*
 * Confirm callback for that delete dialog: it closes the dialog first, then runs the owner's
 * deleteConnectedUser with the row's captured position and user data.
 */
package unnamed;

import com.caldenex.mine.widget.TipDialog;

class DeleteConfirmListener2 implements TipDialog.ConfirmListener {
    final ConnectUserLongClickListener owner;
    final TipDialog dialog;

    DeleteConfirmListener2(ConnectUserLongClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void confirm() {
        dialog.dismiss();
        owner.deleteConnectedUser(owner.position, owner.userData);
    }
}
