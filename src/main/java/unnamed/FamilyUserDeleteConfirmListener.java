/*
 * Confirm callback for that delete dialog: it dismisses the dialog, then calls the owner's
 * deleteFamilyUser with the position and user captured at bind time.
 */
package unnamed;

import com.caldenex.mine.widget.TipDialog;

class FamilyUserDeleteConfirmListener implements TipDialog.ConfirmListener {
    final FamilyUserLongClickListener owner;

    final TipDialog dialog;

    FamilyUserDeleteConfirmListener(FamilyUserLongClickListener owner, TipDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void confirm() {
        dialog.dismiss();
        owner.deleteFamilyUser(owner.position, owner.userData);
    }
}
