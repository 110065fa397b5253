/*
 * Wires DoctorAddressActivity's top bar: only back is overridden, and it finishes the activity and
 * returns to the screen beneath.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.window.activity.DoctorAddressActivity;

/** Back closes the doctor profile page. */
public class AddressTopbarListener implements TopBarClickListener {

    final DoctorAddressActivity activity;

    public AddressTopbarListener(DoctorAddressActivity value) {
        activity = value;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
