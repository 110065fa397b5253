/*
 * Cancel callback for a TipDialog shown from the family-member list; it only dismisses the dialog,
 * leaving the adapter and its users as they were.
 */
package unnamed;

import com.caldenex.mine.adapter.FamilyMemberAdapter;
import com.caldenex.mine.widget.TipDialog;

public class FamilyDialogCancelListener implements TipDialog.CancleListener {
    final FamilyMemberAdapter adapter;
    final TipDialog dialog;

    public FamilyDialogCancelListener(FamilyMemberAdapter adapter, TipDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void cancle() {
        dialog.dismiss();
    }
}
