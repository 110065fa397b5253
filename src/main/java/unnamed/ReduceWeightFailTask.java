/*
 * Runs one second after a failed post request. It shows the network-error string, then marks the
 * refresh as failed with "加载失败" for page 1; for later pages it stops load-more and calls
 * previousPage.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.circle.activity.ReduceWeightActivity;

class ReduceWeightFailTask implements Runnable {
    final ReduceWeightResponseListener owner;

    ReduceWeightFailTask(ReduceWeightResponseListener reduceweightresponselistener) {
        owner = reduceweightresponselistener;
    }

    @Override
    public void run() {
        owner.activity.showToast(
                owner.activity.getResources().getString(
                        R.string.net_title));
        // The page decides which list-view state to end: load-more for pages above 1, refresh for
        // page 1.
        if (ReduceWeightActivity.getPage(owner.activity) > 1) {
            ReduceWeightActivity.getListView(owner.activity).stopLoadMore();
        } else {
            ReduceWeightActivity.getListView(owner.activity).setRefreshFail("加载失败");
        }
        if (ReduceWeightActivity.getPage(owner.activity) > 1) {
            ReduceWeightActivity.previousPage(owner.activity);
        }
    }
}
