/*
 * Pull-to-refresh start listener: it resets the page to 1, calls refreshPosts and then calls
 * startLoadMore on the list view.
 */
package unnamed;

import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.common.zrcListView.ZrcListView;

public class ReduceWeightRefreshListener implements ZrcListView.OnStartListener {

    final ReduceWeightActivity activity;

    public ReduceWeightRefreshListener(ReduceWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // ReduceWeightResponseListener checks getPage before clearing, so setting the page first
        // lets a response that arrives with the page still at 1 replace the old posts.
        ReduceWeightActivity.setPage(activity, 1);
        ReduceWeightActivity.refreshPosts(activity);
        ReduceWeightActivity.getListView(activity).startLoadMore();
    }

}
