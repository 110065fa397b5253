package unnamed;

import com.caldenex.circle.fragment.CircleBaseFragment;
import com.caldenex.common.zrcListView.ZrcListView;

/**
 * Load more: moves on to the next page, then requests it.
 */
public class ReloadListener implements ZrcListView.OnStartListener {

    final CircleBaseFragment fragment;

    public ReloadListener(CircleBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        CircleBaseFragment.resetList(fragment);
        CircleBaseFragment.requestPosts(fragment);
    }
}
