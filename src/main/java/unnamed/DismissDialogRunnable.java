/*
 * Closes the adapter's current process dialog; SwitchUserConfirmListener posts it with a
 * one-second delay after showing that dialog.
 */
package unnamed;

import com.caldenex.mine.adapter.FamilyMemberAdapter;

class DismissDialogRunnable implements Runnable {
    final SwitchUserConfirmListener owner;

    DismissDialogRunnable(SwitchUserConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FamilyMemberAdapter.getProcessDialog(owner.adapter).dismiss();
    }
}
