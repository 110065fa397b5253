/*
 * Topbar listener of SaveDataWeightActivity; its one callback, backClick, calls finish on the
 * activity.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.device.activity.SaveDataWeightActivity;

public class WeightTopbarListener implements TopBarClickListener {
    final SaveDataWeightActivity activity;

    public WeightTopbarListener(SaveDataWeightActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
