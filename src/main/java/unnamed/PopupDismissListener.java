/*
 * Plays a rotation of the arrow from 180 to 0 degrees when the period popup on the blood-sugar
 * list closes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.caldenex.device.activity.SugarAllDataActivity;

/** 时段菜单收起时箭头转回。 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SugarAllDataActivity activity;

    public PopupDismissListener(SugarAllDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        SugarAllDataActivity.getRotateTip(activity).startAnimation(SugarAllDataActivity.createRotateAnimation(activity, 180, 0));
    }
}
