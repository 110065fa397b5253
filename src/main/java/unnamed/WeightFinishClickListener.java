/*
 * Closes the weight detail activity on click, then logs an analytics event. finish only schedules
 * closing, so the activity still serves as the event's context.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.newdevice.activity.WeightNineDataActivity;

public class WeightFinishClickListener implements android.view.View.OnClickListener {
    final WeightNineDataActivity activity;

    public WeightFinishClickListener(WeightNineDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        MobclickAgent.onEvent(activity, "20420");
    }
}
