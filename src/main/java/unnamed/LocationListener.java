package unnamed;

import android.app.Activity;

import com.caldenex.device.activity.BaiduLocation;
import com.caldenex.newdevice.fragment.NewDeviceFragment;

/** The devices tab's location request: the place found is used to ask for its weather. */
public class LocationListener extends BaiduLocation {
    final NewDeviceFragment fragment;

    public LocationListener(NewDeviceFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        fragment.weatherInfo(longitude, latitude);
    }
}
