/*
 * Topbar listener whose back action finishes the forgotten-password activity it was built with.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.start.activity.ForgetPwdActivity;

/** Back closes the forgotten-password screen. */
public class ForgetPwdTopbarListener implements TopBarClickListener {

    final ForgetPwdActivity activity;

    public ForgetPwdTopbarListener(ForgetPwdActivity value) {
        activity = value;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
