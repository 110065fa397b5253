/*
 * Holds the response listener so the posted task can reach its fragment's list view.
 */
package unnamed;

import com.caldenex.circle.fragment.CircleBaseFragment;

class PostListDoneTask implements Runnable {

    final PostListResponseListener owner;

    PostListDoneTask(PostListResponseListener postlistresponselistener) {
        owner = postlistresponselistener;
    }

    @Override
    public void run() {
        // Runs one second after a successful load and ends the refresh state.
        CircleBaseFragment.getListView(owner.fragment).setRefreshSuccess("加载成功");
    }
}
