/*
 * Switches between the home screen's four tabs. Each checked button sets its pressed drawable and
 * a target index from 0 to 3, and the device tab also opens the connection tips on first use. When
 * target differs from current, one transaction hides the current fragment, adds the target to the
 * content container on its first visit, and shows it. Afterwards target becomes current. An
 * unknown id leaves target unchanged, so that tab switch does nothing.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.caldenex.HomeActivity;
import com.caldenex.R;
import com.caldenex.newdevice.activity.ConnectTipActivity;
import com.caldenex.newdevice.common.DeviceConfig;

public class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final HomeActivity activity;

    public TabCheckListener(HomeActivity value) {
        activity = value;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_window:// 家庭医生
                HomeActivity.setTabDrawable(activity, R.id.rb_window, R.drawable.main_jtys_pressed);
                HomeActivity.setTargetTabIndex(activity, 0);
                break;
            case R.id.rb_device:// 智能设备
                HomeActivity.setTabDrawable(activity, R.id.rb_device, R.drawable.main_wjk_pressed);
                HomeActivity.setTargetTabIndex(activity, 1);
                if (DeviceConfig.isFirstUserDevice(activity)) {
                    Intent intent_product = new Intent(activity,
                            ConnectTipActivity.class);
                    activity.startActivity(intent_product);
                }
                break;
            case R.id.rb_message:// 消息
                HomeActivity.setTabDrawable(activity, R.id.rb_message, R.drawable.main_message_pressed);
                HomeActivity.setTargetTabIndex(activity, 2);
                break;
            case R.id.rb_me:// 我的
                HomeActivity.setTabDrawable(activity, R.id.rb_me, R.drawable.main_wo_pressed);
                HomeActivity.setTargetTabIndex(activity, 3);
                break;
        }
        // Equal indices skip the transaction, so checking the tab already shown does no fragment
        // work.
        if (HomeActivity.getCurrentTabIndex(activity) != HomeActivity.getTargetTabIndex(activity)) {
            FragmentTransaction ft = activity.getSupportFragmentManager()
                    .beginTransaction();
            ft.hide(HomeActivity.getFragments(activity)[HomeActivity.getCurrentTabIndex(activity)]);
            // Fragments are added only once and afterwards only hidden or shown, so each fragment
            // keeps its state across switches.
            if (!HomeActivity.getFragments(activity)[HomeActivity.getTargetTabIndex(activity)].isAdded()) {
                ft.add(
                        R.id.ll_content,
                        HomeActivity.getFragments(activity)[HomeActivity.getTargetTabIndex(activity)]);
            }
            ft.show(HomeActivity.getFragments(activity)[HomeActivity.getTargetTabIndex(activity)]).commit();
        }
        // Runs even when no transaction was made, keeping current in step with target.
        HomeActivity.setCurrentTabIndex(activity, HomeActivity.getTargetTabIndex(activity));
    }
}
