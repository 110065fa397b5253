/*
 * Handles the three choices of a device switch dialog shown from a BottomAdapter, for the device
 * named by deviceName. yep closes the dialog and, unless a personal-data check stops it, opens
 * SelectBrandActivity for that device. none only closes the dialog. seeDevice opens a web view
 * page chosen by the device name. Each callback reaches the context and the dialog through
 * BottomAdapter's static accessors, and the WKSmartBands entry also logs an analytics event for
 * each choice.
 */
package unnamed;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.customView.bottombar.BottomAdapter;
import com.caldenex.customView.bottombar.BottomUtil;
import com.caldenex.device.activity.SelectBrandActivity;
import com.caldenex.device.utils.PersonalDialogUtil;
import com.caldenex.utils.dialog.SwitchDialog;
import com.caldenex.utils.CommonWebviewUtilActivity;

public class BottomAdapterSwitchListener implements SwitchDialog.SwitchListener {
    /**
     * Supplies the context used for logging and intents, and the dialog that each callback
     * dismisses.
     */
    final BottomAdapter adapter;
    final String deviceName;

    public BottomAdapterSwitchListener(BottomAdapter adapter, String deviceName) {
        super();
        this.adapter = adapter;
        this.deviceName = deviceName;
    }

    @Override
    public void yep() {
        LogUtils.e("deviceName " + deviceName);
        // When deviceName matches the Xunyiwenyao entry and no personal data exists, the dialog
        // closes and nothing opens. The map must hold both keys looked up in this class, because
        // equals is called on the value it returns.
        if (BottomUtil.DeviceToDrawable.DeviceMapChinaStr.get("Xunyiwenyao").equals(deviceName) && !PersonalDialogUtil.isHavePersonData(BottomAdapter.getContext(adapter))) {
            BottomAdapter.getDialog(adapter).dismiss();
            return;
        }
        if (BottomUtil.DeviceToDrawable.DeviceMapChinaStr.get("WKSmartBands").equals(deviceName)) {
            MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6203");
        }
        BottomAdapter.getDialog(adapter).dismiss();
        // The device name is passed to the brand screen under the deviceType extra.
        Intent intent = new Intent(BottomAdapter.getContext(adapter), SelectBrandActivity.class);
        intent.putExtra("deviceType", deviceName);
        BottomAdapter.getContext(adapter).startActivity(intent);
    }

    @Override
    public void none() {
        if (BottomUtil.DeviceToDrawable.DeviceMapChinaStr.get("WKSmartBands").equals(deviceName)) {
	        MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6204");
        }
        BottomAdapter.getDialog(adapter).dismiss();
    }

    @Override
    public void seeDevice() {
        if (BottomUtil.DeviceToDrawable.DeviceMapChinaStr.get("WKSmartBands").equals(deviceName)) {
	        MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6205");
        }
        Intent intent = new Intent(BottomAdapter.getContext(adapter), CommonWebviewUtilActivity.class);
        // deviceName must be non-null here. Each of the five matched names gets its own event and
        // url extra. Any other name reaches the web view with only the title extra.
        if (deviceName.equals("体重秤")) {
            MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6031");
            intent.putExtra("url",
                    "http://wap.koudaitong.com/v2/showcase/goods?alias=1cugmbdtn&v2%2Fgoods%2F1cugmbdtn=&redirect_count=1");
        } else if (deviceName.equals("血压仪")) {
            MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6032");
            intent.putExtra("url",
                    "http://wap.koudaitong.com/v2/showcase/goods?alias=y2z13ec1&v2/goods/y2z13ec1");
        } else if (deviceName.equals("体温计")) {
            MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6032");
            intent.putExtra("url",
                    "http://detail.koudaitong.com/show/goods?alias=1c8kr7351&v2/goods/1c8kr7351");
        } else if (deviceName.equals("血糖仪")) {
            MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6033");
            intent.putExtra("url", "http://wap.koudaitong.com/v2/goods/5kz2hpyn?spm=g13274333_h714776_fake716591");
        } else if (deviceName.equals("益禾手环")) {
            MobclickAgent.onEvent(BottomAdapter.getContext(adapter), "6034");
            intent.putExtra("url", "http://detail.koudaitong.com/show/goods?alias=27bbpbigks67z");
        }
        intent.putExtra("title", "益禾商城");
        // Here the activity starts before the dialog is dismissed, which is the reverse of the
        // order in yep.
        BottomAdapter.getContext(adapter).startActivity(intent);
        BottomAdapter.getDialog(adapter).dismiss();
    }
}
