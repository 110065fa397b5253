/*
 * Cancel callback for the family-user delete dialog opened by FamilyUserLongClickListener; it just
 * dismisses the dialog, so nothing is deleted.
 */
package unnamed;

import com.caldenex.mine.widget.TipDialog;

class FamilyUserDeleteCancelListener implements TipDialog.CancleListener{
    final FamilyUserLongClickListener owner;

    final TipDialog dialog;
    FamilyUserDeleteCancelListener(FamilyUserLongClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void cancle() {
        dialog.dismiss();
    }
}
