/*
 * Click listener for one row of the time-step menu. It stores that row's step in the adapter,
 * redraws the menu and posts a TITLE message carrying the step.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.caldenex.device.adapter.SugarTypeAdapter;

/** 时段菜单的一行：记下所选时段（行号减一，第0行“全部”为 -1）并通知页面。 */
public class SugarTypeItemClickListener implements View.OnClickListener {
    final SugarTypeAdapter adapter;
    final int position;

    public SugarTypeItemClickListener(SugarTypeAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // setTimeStep returns the step it stored. Row 0 becomes -1 and row 3 becomes 2.
        int timeStep = SugarTypeAdapter.setTimeStep(adapter, position - 1);
        // The menu is redrawn first, so the checked row moves before the page reacts.
        adapter.notifyDataSetChanged();
        // arg1 carries the step in the form SugarDataHandler reads, and arg2 is fixed at 0.
        Message.obtain(SugarTypeAdapter.getHandler(adapter), SugarTypeAdapter.TITLE, timeStep, 0).sendToTarget();
    }
}
