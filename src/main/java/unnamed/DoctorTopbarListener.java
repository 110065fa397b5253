/*
 * Topbar listener whose back action finishes the doctor activity it was built with; the topbar's
 * other callbacks are not handled here.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.window.activity.DoctorActivity;

/** Back closes the doctor detail page. */
public class DoctorTopbarListener implements TopBarClickListener {

    final DoctorActivity activity;

    public DoctorTopbarListener(DoctorActivity value) {
        activity = value;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
