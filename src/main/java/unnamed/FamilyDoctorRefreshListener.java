/*
 * Pull-to-refresh listener that asks FamilyDoctorFragment to fetch the family-doctor orders again;
 * the reply is handled by FamilyDoctorRequestListener.
 */
package unnamed;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.mine.fragment.FamilyDoctorFragment;

/** Pull to refresh: loads the orders again. */
public class FamilyDoctorRefreshListener implements ZrcListView.OnStartListener {
    final FamilyDoctorFragment fragment;

    public FamilyDoctorRefreshListener(FamilyDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        FamilyDoctorFragment.reloadFamilyDoctors(fragment);
    }
}
