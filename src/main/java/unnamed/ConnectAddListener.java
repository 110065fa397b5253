/*
 * Builds the add-linked-user dialog on each tap of the adapter's add cell.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.FamilyMemberActivity;
import com.caldenex.mine.adapter.ConnectMemberAdapter;

/** The "add" cell of the linked users: asks for the other user's phone number and relation. */
public class ConnectAddListener implements ConnectMemberAdapter.AddListener {
    final FamilyMemberActivity activity;

    public ConnectAddListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addClick() {
        // A fresh view per dialog, handed to ConnectAddConfirmListener so it reads the fields of
        // this very dialog; the cancel button has no listener and only closes.
        View view = View.inflate(activity, R.layout.dialog_connect_add, null);
        new AlertDialog.Builder(activity).setTitle(R.string.me_connect).setView(view)
                .setPositiveButton(R.string.me_add, new ConnectAddConfirmListener(activity, view))
                .setNegativeButton(R.string.me_cancel, null).show();
    }
}
