/*
 * Options-popup listener on the blood sugar entry screen. It uses the first column's index as the
 * time step, showing its label and storing the step on the activity.
 */
package unnamed;

import com.caldenex.customView.TimerView.OptionsPopupWindow;
import com.caldenex.device.activity.SaveDataBSActivity;
import com.caldenex.device.common.SugarCommon;

public class TimeStepSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final SaveDataBSActivity activity;

    public TimeStepSelectListener(SaveDataBSActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        // Only options1 is used. The same index picks the label from SuagrTimeStep and becomes the
        // stored step, so the label and the step always agree.
        SaveDataBSActivity.getTimeStepText(activity).setText(SugarCommon.SuagrTimeStep.get(options1));
        SaveDataBSActivity.setTimeStep(activity, options1);
    }
}
