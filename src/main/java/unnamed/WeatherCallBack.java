/*
 * Fills DeviceFragment's weather view from an xUtils request and borrows WeatherCallback.icon, so
 * both weather strips map words to icons the same way. A missing key, an empty array or bad JSON
 * throws out of the chain of getters, and every such throw lands in the catch.
 */
package unnamed;

import com.caldenex.device.fragment.DeviceFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/** 天气服务的回复（results[0]：currentCity 和 weather_data[0] 的 weather、temperature）交给记录页的天气栏。 */
public class WeatherCallBack extends RequestCallBack<String> {
    final DeviceFragment fragment;

    public WeatherCallBack(DeviceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject result = new JSONObject(responseInfo.result).getJSONArray("results").getJSONObject(0);
            JSONObject today = result.getJSONArray("weather_data").getJSONObject(0);
            DeviceFragment.showWeather(fragment, WeatherCallback.icon(today.getString("weather")),
                    today.getString("temperature"), result.getString("currentCity"));
        } catch (Exception e) {
            // onFailure is called with a null error, which it never reads, so a parse failure and
            // a network failure end with the same text.
            onFailure(null, e.getMessage());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DeviceFragment.getWeatherConView(fragment).setText("天气获取失败");
    }
}
