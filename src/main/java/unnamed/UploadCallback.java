/*
 * One callback serves two requests, and the constructor that was used decides which. The fragment
 * form keeps the uploaded BloodPressureData and leaves activity null. The profile form keeps
 * InforUpdateActivity and leaves the other two fields null. onResponse tells the two apart by
 * whether activity is null.
 */
package unnamed;

import com.caldenex.base.BaseResponeBean;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.device.fragment.DeviceEqBloodFragment;
import com.caldenex.mine.activity.InforUpdateActivity;
import com.caldenex.newdevice.activity.BloodMeasureActivity;
import com.caldenex.okhttp.callback.RequestCallBackWithUserInfo;
import com.caldenex.utils.user.FamilyUserUtils;

import okhttp3.Call;

/**
 * Once the newest reading is uploaded, a swipe on the screen opens the expert's advice on it. For
 * InforUpdateActivity: the edited profile was saved, so it is kept as the stored user.
 */
public class UploadCallback extends RequestCallBackWithUserInfo {
    final DeviceEqBloodFragment fragment;
    final BloodPressureData data;
    final InforUpdateActivity activity;

    public UploadCallback(DeviceEqBloodFragment fragment, BloodPressureData data) {
        // The base class gets the fragment's baseActivity as its context, so that field must
        // already be set when this is built.
        super(fragment.baseActivity);
        this.fragment = fragment;
        this.data = data;
        this.activity = null;
    }

    public UploadCallback(InforUpdateActivity activity) {
        super(activity);
        this.fragment = null;
        this.data = null;
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponeBean response) {
        if (activity != null) {
            // Order matters here: the user is saved before the update event is posted and the
            // screen finishes, so anything reacting to the event reads the new profile.
            FamilyUserUtils.saveUser(InforUpdateActivity.getCurrentUser(activity), activity);
            activity.postUpdateEvent();
            activity.finish();
            return;
        }
        // The record is set only when the fragment sits in BloodMeasureActivity. The time goes as
        // datatime divided by 1000 with the remainder dropped, so 1700000000999 becomes
        // "1700000000".
        if (fragment.getActivity() instanceof BloodMeasureActivity) {
            ((BloodMeasureActivity) fragment.getActivity()).setRecord(true, "" + data.getDatatime() / 1000);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
