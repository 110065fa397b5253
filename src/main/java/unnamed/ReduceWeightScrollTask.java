/*
 * Runnable that calls setSelection(0) on the activity's list view page-plus-one times; for
 * example, it makes four calls when the page is 3.
 */
package unnamed;

import com.caldenex.circle.activity.ReduceWeightActivity;

public class ReduceWeightScrollTask implements Runnable {

    final ReduceWeightActivity activity;

    public ReduceWeightScrollTask(ReduceWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < ReduceWeightActivity.getPage(activity) + 1; i++) {
            ReduceWeightActivity.getListView(activity).setSelection(0);
        }
    }

}
