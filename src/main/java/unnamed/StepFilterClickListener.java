/*
 * Click listener for a filter item of the step curve adapter. It stores its position as the
 * selected one, redraws the list, and logs an analytics event with a fixed id.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.newdevice.adapter.StepCurveAdapter;

public class StepFilterClickListener implements android.view.View.OnClickListener {
    final StepCurveAdapter adapter;
    final int position;

    public StepFilterClickListener(StepCurveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        MobclickAgent.onEvent(StepCurveAdapter.getContext(adapter), "20203");
    }
}
