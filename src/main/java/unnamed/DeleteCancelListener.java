/*
 * Cancel callback for the delete-favorite TipDialog; it only dismisses the dialog and leaves the
 * favorite in place.
 */
package unnamed;

import com.caldenex.mine.widget.TipDialog;

class DeleteCancelListener implements TipDialog.CancleListener {

    final FavoriteDeleteLongClickListener parent;
    final TipDialog dialog;

    DeleteCancelListener(FavoriteDeleteLongClickListener parent, TipDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void cancle() {
        dialog.dismiss();
    }
}
