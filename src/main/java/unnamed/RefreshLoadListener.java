/*
 * Pull-to-refresh start handler for CircleBaseFragment. It resets paging to page 1, reloads posts
 * through refreshPosts and starts load-more on the list view.
 */
package unnamed;

import com.caldenex.circle.fragment.CircleBaseFragment;
import com.caldenex.common.zrcListView.ZrcListView;

public class RefreshLoadListener implements ZrcListView.OnStartListener {

    final CircleBaseFragment fragment;

    public RefreshLoadListener(CircleBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        CircleBaseFragment.setPage(fragment, 1);
        CircleBaseFragment.refreshPosts(fragment);
        CircleBaseFragment.getListView(fragment).startLoadMore();
    }
}
