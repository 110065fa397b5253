/*
 * Popup dismiss listener that runs DeviceFragment's rotate animation from 180 back to 0 degrees on
 * the tip view. It undoes the turn made when the popup opened, however the popup was closed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.caldenex.device.fragment.DeviceFragment;

/** 家庭成员菜单收起时标题旁的箭头转回。 */
public class FamilyPopupDismissListener implements PopupWindow.OnDismissListener {
    final DeviceFragment fragment;

    public FamilyPopupDismissListener(DeviceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        DeviceFragment.getRotateTipView(fragment).startAnimation(DeviceFragment.createRotateAnimation(fragment, 180, 0));
    }
}
