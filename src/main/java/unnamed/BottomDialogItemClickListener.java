/*
 * Binds one DialogItem to its row in a bottom dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.caldenex.circle.widget.DialogItem;

/**
 * Closes the bottom dialog, then runs the tapped item.
 */
public class BottomDialogItemClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogItem item;

    public BottomDialogItemClickListener(Dialog dialog, DialogItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes first, so the item's action runs with the dialog already closed.
        dialog.dismiss();
        item.onClick();
    }
}
