/*
 * Reply handler for the doctor-detail request; the RequestDialog is dismissed first on success and
 * on failure alike.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.window.activity.DoctorActivity;
import com.caldenex.window.bean.DoctorTime;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Fills DoctorActivity from the doctor-detail reply ({code, data: {skilled, require, times:
 * [{week 1-7, period 1-3, type 1-6}]}}): the texts, the slot cells of the week grid (row period,
 * column week) and the slots handed on to booking.
 */
public class DoctorDetailCallback extends RequestCallBack<String> {
    final DoctorActivity activity;
    final RequestDialog dialog;

    public DoctorDetailCallback(DoctorActivity activity, RequestDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            // A missing code reads as 0 and ends here with the server's "msg".
            if (json.optInt("code") != 200) {
                activity.showToast(json.optString("msg"));
                return;
            }
            // getJSONObject throws if "data" is absent, landing in the catch's toast.
            JSONObject data = json.getJSONObject("data");
            DoctorActivity.getSkilledView(activity).setText(data.optString("skilled"));
            DoctorActivity.getRequireView(activity).setText(data.optString("require"));
            JSONArray times = data.optJSONArray("times");
            // The slot list is rebuilt from scratch, and a reply without "times" leaves it empty.
            DoctorActivity.getDoctorTimes(activity).clear();
            for (int i = 0; times != null && i < times.length(); i++) {
                JSONObject time = times.getJSONObject(i);
                // Each grid row holds 8 cells, so the cell index is period * 8 + week: period 2,
                // week 5 gives 21; with weeks 1-7 and periods 1-3, cells 0-7 and each row's column
                // 0 are never written.
                DoctorTime slot = new DoctorTime(time.getInt("week"), time.getInt("period"), time.getInt("type"));
                ((Map<String, Object>) DoctorActivity.getWeekList(activity).get(slot.period * 8 + slot.week)).put("type", slot.type);
                DoctorActivity.getDoctorTimes(activity).add(slot);
            }
            DoctorActivity.getTimeAdapter(activity).notifyDataSetChanged();
        } catch (Exception e) {
            activity.showToast("数据错误");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dialog.dismiss();
        activity.showToast("网络连接失败");
    }
}
