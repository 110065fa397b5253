/*
 * Wires the top bar's back button to close the screen.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.message.activity.MyAskDoctorActivity;

public class MyAskDoctorTopbarListener implements TopBarClickListener {
    final MyAskDoctorActivity activity;

    public MyAskDoctorTopbarListener(MyAskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
