/*
 * Click handler for the rows of SetupActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.SetupAboutActivity;
import com.caldenex.mine.activity.SetupAcMobileActivity;
import com.caldenex.mine.activity.SetupActivity;
import com.caldenex.utils.user.FamilyUserUtils;

public class SetupClickListener implements View.OnClickListener {
    final SetupActivity activity;

    public SetupClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the about row is tested, so every other view this listener is attached to opens
        // SetupAcMobileActivity.
        if (v.getId() == R.id.rl_setup_about) {
            activity.openActivity(SetupAboutActivity.class);
            return;
        }
        // The mobile and userid extras come from the current family user; a null user would throw
        // here before the screen opens.
        FamilyUserData user = FamilyUserUtils.getCurrentUser(activity);
        activity.startActivity(new Intent(activity, SetupAcMobileActivity.class)
                .putExtra("mobile", user.getPhonenum()).putExtra("userid", user.getUserid()));
    }
}
