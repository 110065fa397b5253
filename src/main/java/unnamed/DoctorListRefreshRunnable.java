/*
 * Runs on the fragment's handler one second after a doctor list response is parsed. It ends
 * pull-to-refresh with a success text when the page number is 0 or above, and ends the load-more
 * state from page 2 on.
 */
package unnamed;

import com.caldenex.window.fragment.HomeDoctorsFragment;

class DoctorListRefreshRunnable implements Runnable {
    @Override
    public void run() {
        if (HomeDoctorsFragment.getPageNum(owner.fragment) >= 0)
            HomeDoctorsFragment.getDoctorListView(owner.fragment).setRefreshSuccess("加载成功");
        if (HomeDoctorsFragment.getPageNum(owner.fragment) > 1)
            HomeDoctorsFragment.getDoctorListView(owner.fragment).setLoadMoreSuccess();
    }

    final DoctorListResponseListener2 owner;

    DoctorListRefreshRunnable(DoctorListResponseListener2 owner) {
        this.owner = owner;
    }
}
