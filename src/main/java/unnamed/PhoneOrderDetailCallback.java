/*
 * Handles the reply to the phone-order detail request. Parse failures are handled inside a try,
 * and the fields are filled outside it. Each field passes through a setter on the activity that
 * stores the value and returns it for display, so the activity keeps a copy of what is shown. The
 * photo loads with Glide behind a default avatar placeholder.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.caldenex.R;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.window.activity.PhoneDoctorOrderInfoActivity;

import org.json.JSONObject;

/**
 * Fills the phone-order screen from the reply ({code, data: {photo, name, title, hospital,
 * depart, pay_status, time_fee, order_code, create_time, call_time}}); the photo falls back to
 * the expert picture the screen was opened with.
 */
public class PhoneOrderDetailCallback implements OnVolleyResponseListener<String> {
    final PhoneDoctorOrderInfoActivity activity;

    public PhoneOrderDetailCallback(PhoneDoctorOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject data;
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") != 200) {
                activity.showToast(json.optString("msg"));
                return;
            }
            // The data object is the last step that can throw. Everything after uses optString,
            // which gives "" for a missing key instead of throwing.
            data = json.getJSONObject("data");
        } catch (Exception e) {
            activity.showToast("数据错误");
            return;
        }
        PhoneDoctorOrderInfoActivity.getNameText(activity).setText(
                PhoneDoctorOrderInfoActivity.setDoctorName(activity, data.optString("name")));
        PhoneDoctorOrderInfoActivity.getJobText(activity).setText(
                PhoneDoctorOrderInfoActivity.setJobTitle(activity, data.optString("title")));
        PhoneDoctorOrderInfoActivity.getHospitalText(activity).setText(
                PhoneDoctorOrderInfoActivity.setHospitalName(activity, data.optString("hospital")));
        PhoneDoctorOrderInfoActivity.getDepartText(activity).setText(
                PhoneDoctorOrderInfoActivity.setDepartName(activity, data.optString("depart")));
        PhoneDoctorOrderInfoActivity.getPayStatusText(activity).setText(
                PhoneDoctorOrderInfoActivity.setPayStatus(activity, data.optString("pay_status")));
        PhoneDoctorOrderInfoActivity.getTimeFeeText(activity).setText(
                "￥" + PhoneDoctorOrderInfoActivity.setTimeFee(activity, data.optString("time_fee")));
        PhoneDoctorOrderInfoActivity.getOrderCodeText(activity).setText(data.optString("order_code"));
        PhoneDoctorOrderInfoActivity.getCreateTimeText(activity).setText(data.optString("create_time"));
        // A unit suffix is added after the call time. If the key is missing, only the suffix
        // shows.
        PhoneDoctorOrderInfoActivity.getCallTimeText(activity).setText(data.optString("call_time") + "分钟");
        String photo = PhoneDoctorOrderInfoActivity.setPhotoUrl(activity, data.optString("photo"));
        // An empty photo in the reply falls back to the picture the screen was opened with.
        if (TextUtils.isEmpty(photo)) {
            photo = PhoneDoctorOrderInfoActivity.getExpertPic(activity);
        }
        // If both are empty, Glide is not called and the view keeps its current image.
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(PhoneDoctorOrderInfoActivity.getContext(activity)).load(photo)
                    .placeholder(R.drawable.default_avatar)
                    .into(PhoneDoctorOrderInfoActivity.getPhotoView(activity));
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络连接失败");
    }
}
