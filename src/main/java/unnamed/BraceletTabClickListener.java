/*
 * One listener shared by all tabs. It passes the clicked view itself to showTab, so the activity
 * works out the tab from that view.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.BraceletDetailActivity;

public class BraceletTabClickListener implements View.OnClickListener {
    final BraceletDetailActivity activity;

    public BraceletTabClickListener(BraceletDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTab(v);
    }
}
