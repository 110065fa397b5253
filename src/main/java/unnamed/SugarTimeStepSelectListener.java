/*
 * Applies a choice from the options popup to the blood-sugar form. The first index picks the label
 * from SugarCommon.SuagrTimeStep and is also stored as the fragment's time step; the other two
 * indices are not used.
 */
package unnamed;

import com.caldenex.customView.TimerView.OptionsPopupWindow;
import com.caldenex.device.common.SugarCommon;
import com.caldenex.device.fragment.SaveDataBloodSugarFragment;

public class SugarTimeStepSelectListener implements OptionsPopupWindow.OnOptionsSelectListener {
    final SaveDataBloodSugarFragment fragment;

    public SugarTimeStepSelectListener(SaveDataBloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        SaveDataBloodSugarFragment.getTimeStepText(fragment).setText(SugarCommon.SuagrTimeStep.get(options1));
        SaveDataBloodSugarFragment.setTimeStep(fragment,options1);
    }
}
