/*
 * Runs one second after a successful post load and ends the list view's refresh with the "加载成功"
 * success text.
 */
package unnamed;

import com.caldenex.circle.activity.ReduceWeightActivity;

class ReduceWeightSuccessTask implements Runnable {
    final ReduceWeightResponseListener owner;

    ReduceWeightSuccessTask(ReduceWeightResponseListener reduceweightresponselistener) {
        owner = reduceweightresponselistener;
    }

    @Override
    public void run() {
        ReduceWeightActivity.getListView(owner.activity).setRefreshSuccess("加载成功");
    }
}
