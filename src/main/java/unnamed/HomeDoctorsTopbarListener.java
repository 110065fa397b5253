package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.window.activity.HomeDoctorsActivity;

/** Back closes the family-doctor list. */
public class HomeDoctorsTopbarListener implements TopBarClickListener {

    final HomeDoctorsActivity activity;

    public HomeDoctorsTopbarListener(HomeDoctorsActivity value) {
        activity = value;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
