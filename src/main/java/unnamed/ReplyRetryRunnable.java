/*
 * Delayed task for a failed reply post: sets the list refresh to failed with a load-failed message
 * and shows the network error string.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.circle.activity.CardDetailActivity;

class ReplyRetryRunnable implements Runnable {
    final ReplyResponseListener outer;

    ReplyRetryRunnable(ReplyResponseListener value) {
        outer = value;
    }

    public void run() {
        CardDetailActivity.getListView(outer.activity).setRefreshFail("加载失败");
        outer.activity.showToast(outer.activity.getResources().getString(R.string.net_title));
    }
}
