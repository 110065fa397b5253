/*
 * Carries out a confirmed switch to another family member, then shows a short progress dialog.
 * confirm switches the adapter to the user at position, tells memberChangeListener if one is set,
 * closes the confirmation dialog, and stores a new ChangeUserProcessDialog on the adapter for
 * DismissDialogRunnable to close one second later.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.caldenex.customView.BloodPresureView;
import com.caldenex.mine.adapter.FamilyMemberAdapter;
import com.caldenex.mine.widget.ChangeUserProcessDialog;
import com.caldenex.mine.widget.TipDialog;

public class SwitchUserConfirmListener implements TipDialog.ConfirmListener {
    final FamilyMemberAdapter adapter;
    final int position;
    final TipDialog dialog;

    public SwitchUserConfirmListener(FamilyMemberAdapter adapter, int position, TipDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void confirm() {
        adapter.switchUser(FamilyMemberAdapter.getUsers(adapter).get(position).getUserid());
        if (adapter.memberChangeListener != null) {
            adapter.memberChangeListener.memberChange();
        }
        dialog.dismiss();

        FamilyMemberAdapter.setProcessDialog(adapter, new ChangeUserProcessDialog(FamilyMemberAdapter.getContext(adapter)));

        // The window attributes are fetched once, edited, and written back with setAttributes,
        // because changes to lp take no effect until then. Clearing FLAG_DIM_BEHIND leaves the
        // screen behind undimmed.
        Window dialogWindow = FamilyMemberAdapter.getProcessDialog(adapter).getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 顶部居中，向下偏移 50dp，宽度为屏幕宽度
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.y = BloodPresureView.dip2px(FamilyMemberAdapter.getContext(adapter), 50);

        lp.width = (int) ((WindowManager) FamilyMemberAdapter.getContext(adapter).getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        FamilyMemberAdapter.getProcessDialog(adapter).show();
        // DismissDialogRunnable reads the dialog from the adapter when it runs, so if another
        // switch stores a newer dialog within that second, the newer one is closed.
        adapter.handler.postDelayed(new DismissDialogRunnable(this), 1000);
    }
}
