/*
 * List-view listener that stops the load-more footer the moment it starts. This is how the
 * family-doctor list avoids paging, since all orders come in the one reply.
 */
package unnamed;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.mine.fragment.FamilyDoctorFragment;

/** The orders come in one reply, so there is never more to load. */
public class FamilyDoctorLoadMoreListener implements ZrcListView.OnStartListener {
    final FamilyDoctorFragment fragment;

    public FamilyDoctorLoadMoreListener(FamilyDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        FamilyDoctorFragment.getListView(fragment).stopLoadMore();
    }
}
