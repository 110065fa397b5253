/*
 * Confirm action of the profile-completion dialog: the fragment opens UserInfoSettingAct, the
 * dialog is dismissed, and the host activity then swaps in the device fade animations.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.me.activity.UserInfoSettingAct;
import com.caldenex.newdevice.fragment.WeightKangBBFragment;
import com.caldenex.utils.dialog.ChoiceDialog;
import com.caldenex.utils.dialog.MyDialogCallback;

/** Opens the profile screen so the user can complete sex, height and birthday. */
public class ConfirmDialogCallback extends MyDialogCallback {
    final WeightKangBBFragment fragment;
    final ChoiceDialog dialog;

    public ConfirmDialogCallback(WeightKangBBFragment fragment, ChoiceDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    protected void callback() {
        fragment.openActivity(UserInfoSettingAct.class);
        dialog.dismiss();
        // Called after openActivity because overridePendingTransition applies to the activity
        // start just requested.
        fragment.getActivity().overridePendingTransition(R.anim.device_fadein, R.anim.device_fadeout);
    }
}
