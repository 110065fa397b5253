/*
 * Handles the reply to the phone-doctor request. The parsed list is stored on the activity and
 * copied into the recommend list, and a new adapter is built over the recommend list and installed
 * on the grid. PhoneDoctorItemClickListener later reads the same list by position.
 */
package unnamed;

import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.R;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.window.activity.PhoneDoctorMainAct;
import com.caldenex.window.adapter.PhoneRecoDocAdapter;
import com.caldenex.window.bean.PhoneDocListBean;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the recommended phone doctors of the reply ({code, data: [...]}) in the grid.
 */
public class PhoneDoctorListCallback implements OnVolleyResponseListener<String> {
    final PhoneDoctorMainAct activity;

    public PhoneDoctorListCallback(PhoneDoctorMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("code") != 200) {
                // Only a non-200 code shows the server message to the user.
                activity.showToast(json.optString("msg"));
                return;
            }
            // setDocList stores the parsed list and returns it, and that return value is used
            // below.
            List<PhoneDocListBean> list = PhoneDoctorMainAct.setDocList(activity, new Gson().<List<PhoneDocListBean>>fromJson(
                    json.optJSONArray("data").toString(), new TypeToken<List<PhoneDocListBean>>() { }.getType()));
            // The list is cleared before refilling so that a repeated reply does not add the
            // doctors twice.
            PhoneDoctorMainAct.getRecommendList(activity).clear();
            PhoneDoctorMainAct.getRecommendList(activity).addAll(list);
            PhoneDoctorMainAct.getRecommendGrid(activity).setAdapter(PhoneDoctorMainAct.setAdapter(activity,
                    new PhoneRecoDocAdapter(activity, PhoneDoctorMainAct.getRecommendList(activity), R.layout.item_phone_doctor_grid)));
        } catch (Exception e) {
            // A reply with no data array fails with a null dereference and lands here. It is only
            // logged, and nothing is shown to the user.
            Log.e("PhoneDoctor", "bad reply", e);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast("网络连接失败");
    }
}
