/*
 * Handles the result of the location permission request on the devices tab. A denial leaves the
 * weather unfetched.
 */
package unnamed;

import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.caldenex.permissions.onPermissionsListener;

/** With the location permission the devices tab fetches the weather; without it the strip stays empty. */
public class PermissionCallback implements onPermissionsListener {
    final NewDeviceFragment fragment;

    public PermissionCallback(NewDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.getWeather();
    }

    @Override
    public void onDenied(String[] deniedPermissions) {
    }
}
