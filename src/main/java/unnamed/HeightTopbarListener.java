package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.start.activity.BirthActivity;
import com.caldenex.start.activity.HeightActivity;

/** Back closes the height step; next hands the user data on to the birthday step. */
public class HeightTopbarListener implements TopBarClickListener {

    final HeightActivity activity;

    public HeightTopbarListener(HeightActivity value) {
        activity = value;
    }

    @Override
    public void backClick() {
        activity.finish();
    }

    @Override
    public void nextClick() {
        activity.openActivity(BirthActivity.class, "userData", HeightActivity.getUserData(activity));
    }
}
