package unnamed;

import com.caldenex.base.BaseResponeBean;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.device.fragment.DeviceEqBloodFragment;
import com.caldenex.newdevice.activity.BloodMeasureActivity;
import com.caldenex.okhttp.callback.RequestCallBackWithUserInfo;

import okhttp3.Call;

/** Once the newest reading is uploaded, a swipe on the screen opens the expert's advice on it. */
public class UploadCallback extends RequestCallBackWithUserInfo {
    final DeviceEqBloodFragment fragment;
    final BloodPressureData data;

    public UploadCallback(DeviceEqBloodFragment fragment, BloodPressureData data) {
        super(fragment.baseActivity);
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onResponse(BaseResponeBean response) {
        if (fragment.getActivity() instanceof BloodMeasureActivity) {
            ((BloodMeasureActivity) fragment.getActivity()).setRecord(true, "" + data.getDatatime() / 1000);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
    }
}
