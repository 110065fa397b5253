/*
 * Click listener for a filter item of the drink curve adapter. It records its position as the
 * selected one, logs an analytics event with a fixed id, then redraws the list.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.newdevice.adapter.DrinkCurveAdapter;

public class DrinkFilterClickListener implements android.view.View.OnClickListener {
    final DrinkCurveAdapter adapter;
    final int position;

    public DrinkFilterClickListener(DrinkCurveAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        MobclickAgent.onEvent(DrinkCurveAdapter.getContext(adapter), "20301");
        adapter.notifyDataSetChanged();
    }
}
