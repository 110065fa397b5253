/*
 * Subclass of the location helper bound to a DeviceFragment. Each reported position goes to the
 * fragment's weatherInfo, longitude first and latitude second, in the order the callback receives
 * them.
 */
package unnamed;

import android.app.Activity;

import com.caldenex.device.activity.BaiduLocation;
import com.caldenex.device.fragment.DeviceFragment;

/** 记录页的定位：拿到经纬度后查询当地天气。 */
public class WeatherLocation extends BaiduLocation {
    final DeviceFragment fragment;

    public WeatherLocation(DeviceFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onLocation(double longitude, double latitude) {
        fragment.weatherInfo(longitude, latitude);
    }
}
