/*
 * List-view start listener that advances the activity's page through nextPage and then calls
 * initFlag; ReduceWeightFailTask calls previousPage when a later page fails.
 */
package unnamed;

import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.common.zrcListView.ZrcListView;

public class ReduceWeightInitListener implements ZrcListView.OnStartListener {

    final ReduceWeightActivity activity;

    public ReduceWeightInitListener(ReduceWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        ReduceWeightActivity.nextPage(activity);
        ReduceWeightActivity.initFlag(activity);
    }

}
