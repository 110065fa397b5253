package unnamed;

import com.caldenex.circle.fragment.CircleBaseFragment;
import com.caldenex.common.zrcListView.ZrcListView;

/**
 * Clears the list and then requests posts again.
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
