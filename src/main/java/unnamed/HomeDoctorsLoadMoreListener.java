/*
 * Loads the next page when the doctor list asks for more: it advances the fragment's page number,
 * blocks item focus while loading and requests the doctors.
 */
package unnamed;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.window.fragment.HomeDoctorsFragment;

public class HomeDoctorsLoadMoreListener implements ZrcListView.OnStartListener {
    final HomeDoctorsFragment fragment;

    public HomeDoctorsLoadMoreListener(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The increment comes first so that loadDoctorsFor asks for the new page;
        // DoctorListResponseListener2 steps it back on error.
        HomeDoctorsFragment.getAndIncrementPageNum(fragment);
        HomeDoctorsFragment.getDoctorListView(fragment).setItemsCanFocus(false);
        HomeDoctorsFragment.loadDoctorsFor(fragment);
    }
}
