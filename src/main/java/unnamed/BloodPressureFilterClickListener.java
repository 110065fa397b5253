/*
 * Click listener for one filter item of the blood-pressure curve adapter. On click it makes its
 * position the selected one, redraws the list, and logs an analytics event with a fixed id.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.newdevice.adapter.BLoodPresureCurveAdapter;

public class BloodPressureFilterClickListener implements android.view.View.OnClickListener {
    final BLoodPresureCurveAdapter adapter;
    final int position;

    public BloodPressureFilterClickListener(BLoodPresureCurveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        MobclickAgent.onEvent(BLoodPresureCurveAdapter.getContext(adapter), "20501");
    }
}
