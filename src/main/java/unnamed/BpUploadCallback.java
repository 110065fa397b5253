/*
 * Upload callback for one blood-pressure reading. It is built with the fragment's baseActivity
 * because the user-info base class needs it.
 */
package unnamed;

import com.caldenex.base.BaseResponeBean;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.device.fragment.DeviceBloodPresureFragment;
import com.caldenex.newdevice.activity.BloodMeasureActivity;
import com.caldenex.okhttp.callback.RequestCallBackWithUserInfo;

import okhttp3.Call;

/** Once the reading is uploaded, a swipe on the screen opens the expert's advice on it. */
public class BpUploadCallback extends RequestCallBackWithUserInfo {
    final DeviceBloodPresureFragment fragment;
    final BloodPressureData data;

    public BpUploadCallback(DeviceBloodPresureFragment fragment, BloodPressureData data) {
        super(fragment.baseActivity);
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onResponse(BaseResponeBean response) {
        // The record is passed on only when the host is BloodMeasureActivity. datatime is divided
        // by 1000, so 123456789 ms becomes "123456".
        if (fragment.getActivity() instanceof BloodMeasureActivity) {
            ((BloodMeasureActivity) fragment.getActivity()).setRecord(true, "" + data.getDatatime() / 1000);
        }
    }

    /**
     * An upload error leaves the activity's record state untouched.
     */
    @Override
    public void onError(Call call, Exception e) {
    }
}
