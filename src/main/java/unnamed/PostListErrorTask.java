/*
 * Runs on a failed post-list load. It shows the network toast, then either ends load-more or marks
 * the refresh as failed.
 */
package unnamed;

import com.caldenex.R;
import com.caldenex.circle.fragment.CircleBaseFragment;

class PostListErrorTask implements Runnable {

    final PostListResponseListener owner;

    PostListErrorTask(PostListResponseListener postlistresponselistener) {
        owner = postlistresponselistener;
    }

    @Override
    public void run() {
        owner.fragment.showToast(owner.fragment.getResources().getString(R.string.net_title));
        // A page above 1 means load-more failed: stop it and roll the page back by one. Page 1
        // marks the refresh as failed.
        if (CircleBaseFragment.getPage(owner.fragment) > 1) {
            CircleBaseFragment.getListView(owner.fragment).stopLoadMore();
            // Rolling back means that when page 3 fails, the page returns to 2, and the next
            // load-more asks for page 3 again.
            CircleBaseFragment.setPage(owner.fragment, CircleBaseFragment.getPage(owner.fragment) - 1);
        } else {
            CircleBaseFragment.getListView(owner.fragment).setRefreshFail("加载失败");
        }
    }
}
