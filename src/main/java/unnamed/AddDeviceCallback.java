/*
 * Handles the three buttons of one device's switch dialog in the device bar, and each button first
 * dismisses the dialog the bar holds. Add starts SelectBrandActivity with the device name as
 * "deviceType"; for the weight scale it stops after the dismiss unless isHavePersonData returns
 * true. Learn-more opens the common web screen with a fixed title and a shop page picked by
 * comparing device with the bar's name constants.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.caldenex.customView.DeviceBottomBar;
import com.caldenex.device.activity.SelectBrandActivity;
import com.caldenex.device.utils.PersonalDialogUtil;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.utils.dialog.SwitchDialog;

/** 设备栏里未开启的设备：立即添加去选品牌（体重秤要先有个人资料），了解设备打开商城里这台设备的页面。 */
public class AddDeviceCallback implements SwitchDialog.SwitchListener {
    final DeviceBottomBar bar;
    /**
     * Display name of the device, compared with the DeviceNameIter constants.
     */
    final String device;

    public AddDeviceCallback(DeviceBottomBar bar, String device) {
        super();
        this.bar = bar;
        this.device = device;
    }

    @Override
    public void yep() {
        DeviceBottomBar.getSwitchDialog(bar).dismiss();
        Context context = bar.getContext();
        // Only the scale is checked; a false result returns here, so no brand screen opens.
        if (DeviceBottomBar.DeviceNameIter.WEIGHT_CHINA_NAME.equals(device) && !PersonalDialogUtil.isHavePersonData(context)) {
            return;
        }
        Intent intent = new Intent(context, SelectBrandActivity.class);
        intent.putExtra("deviceType", device);
        context.startActivity(intent);
    }

    @Override
    public void none() {
        DeviceBottomBar.getSwitchDialog(bar).dismiss();
    }

    @Override
    public void seeDevice() {
        DeviceBottomBar.getSwitchDialog(bar).dismiss();
        Intent intent = new Intent(bar.getContext(), CommonWebviewUtilActivity.class);
        // Only four names have a page. For any other device no "url" extra is put, yet the web
        // screen still opens.
        if (DeviceBottomBar.DeviceNameIter.WEIGHT_CHINA_NAME.equals(device)) {
            intent.putExtra("url", "http://wap.koudaitong.com/v2/showcase/goods?alias=1cugmbdtn&v2%2Fgoods%2F1cugmbdtn=&redirect_count=1");
        } else if (DeviceBottomBar.DeviceNameIter.BLOOD_CHINA_NAME.equals(device)) {
            intent.putExtra("url", "http://wap.koudaitong.com/v2/showcase/goods?alias=y2z13ec1&v2/goods/y2z13ec1");
        } else if (DeviceBottomBar.DeviceNameIter.TEMP_CHINANAME.equals(device)) {
            intent.putExtra("url", "http://detail.koudaitong.com/show/goods?alias=1c8kr7351&v2/goods/1c8kr7351");
        } else if (DeviceBottomBar.DeviceNameIter.SUGR_CHINA_MANE.equals(device)) {
            intent.putExtra("url", "http://wap.koudaitong.com/v2/goods/5kz2hpyn?spm=g13274333_h714776_fake716591");
        }
        intent.putExtra("title", "益禾商城");
        bar.getContext().startActivity(intent);
    }
}
