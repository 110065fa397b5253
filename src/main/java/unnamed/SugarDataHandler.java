/*
 * Main-thread handler for the blood sugar history screen. It reacts only to TITLE messages,
 * reloads or filters the records by time step, then updates the list, title and popup.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.device.activity.SugarAllDataActivity;
import com.caldenex.device.adapter.SugarTypeAdapter;
import com.caldenex.device.common.SugarCommon;

import java.util.List;

/** 选了时段（arg1，-1 为全部）：列表换成该时段的记录，标题换成时段名，收起菜单。 */
public class SugarDataHandler extends Handler {
    final SugarAllDataActivity activity;

    public SugarDataHandler(SugarAllDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored entirely, so the menu is never closed by them.
        if (msg.what != SugarTypeAdapter.TITLE) {
            return;
        }
        int timeStep = msg.arg1;
        // A negative step (the all row) reloads every record; any other step filters the records
        // to that step.
        List list = timeStep < 0 ? SugarAllDataActivity.loadSugarData(activity)
                : SugarAllDataActivity.filterByTimeStep(activity, timeStep);
        // The list is shown only when at least one record matches, and hidden otherwise.
        SugarAllDataActivity.setListVisible(activity, list.size() > 0);
        // The adapter may not exist yet. Visibility, title and popup are still updated in that
        // case.
        if (SugarAllDataActivity.getListAdapter(activity) != null) {
            SugarAllDataActivity.getListAdapter(activity).setItems(list);
            SugarAllDataActivity.getListAdapter(activity).notifyDataSetChanged();
        }
        // The step is shifted by one because index 0 of SuagrTimeStepAll is the all label. Step -1
        // reads index 0, and step 2 reads index 3.
        SugarAllDataActivity.getTitleText(activity).setText(SugarCommon.SuagrTimeStepAll.get(timeStep + 1));
        SugarAllDataActivity.getPopupWindow(activity).dismiss();
    }
}
