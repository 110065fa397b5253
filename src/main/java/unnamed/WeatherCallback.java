/*
 * Fills NewDeviceFragment's weather strip from the same reply layout that WeatherCallBack reads,
 * and that class also borrows icon from here. getJSONArray, getJSONObject(0) and getString throw
 * on a missing key or an empty array. Every such throw goes to onFailure, which replaces the
 * weather text with a failure message.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.newdevice.fragment.NewDeviceFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Reads the weather service's reply (results[0]: currentCity and weather_data[0] with weather
 * and temperature) into the devices tab's weather strip.
 */
public class WeatherCallback extends RequestCallBack<String> {
    final NewDeviceFragment fragment;

    public WeatherCallback(NewDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject result = new JSONObject(responseInfo.result).getJSONArray("results").getJSONObject(0);
            JSONObject today = result.getJSONArray("weather_data").getJSONObject(0);
            NewDeviceFragment.showWeatherInfo(fragment, icon(today.getString("weather")),
                    today.getString("temperature"), result.getString("currentCity"));
        } catch (Exception e) {
            onFailure(null, e.getMessage());
        }
    }

    /** The icon of the first matching word: snow, rain, cloud, else fair weather. */
    static int icon(String weather) {
        // The order of the tests settles mixed descriptions: text containing both the snow and the
        // rain character gets the snow icon, because the snow test runs first.
        if (weather.contains("雪")) {
            return R.drawable.weather_snow;
        } else if (weather.contains("雨")) {
            return R.drawable.weather_rain;
        } else if (weather.contains("云") || weather.contains("阴")) {
            return R.drawable.weather_cloudy;
        }
        return R.drawable.weather_sunny;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.tvWeatherCon.setText("天气获取失败");
    }
}
