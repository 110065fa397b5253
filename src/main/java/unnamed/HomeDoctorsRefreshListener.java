/*
 * Restarts the doctor list on pull-to-refresh. It empties the list and adapter, picks the starting
 * page number from the active filters, turns load-more back on, blocks item focus and requests the
 * first page.
 */
package unnamed;

import android.util.Log;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.window.fragment.HomeDoctorsFragment;

import java.util.Map;

public class HomeDoctorsRefreshListener implements ZrcListView.OnStartListener {
    final HomeDoctorsFragment fragment;

    public HomeDoctorsRefreshListener(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        HomeDoctorsFragment.getDoctorList(fragment).clear();
        HomeDoctorsFragment.getDoctorAdapter(fragment).notifyDataSetChanged();
        // count is the number of filter parameters that have a non-empty value.
        int count = 0;
        for (Map.Entry<String, String> params : HomeDoctorsFragment.getFilterParams(fragment).entrySet()) {
            if (!("".equals(params.getValue()))) {
                count++;
                Log.e("value", params.getKey());
            }
        }
        // Page 1 is used when any filter, province or department is set, and page 0 otherwise. For
        // example, no parameters with empty province and department ids give 0. A null id is not
        // equal to "", so it also gives 1.
        if (count > 0 || !"".equals(HomeDoctorsFragment.getProvinceId(fragment)) || !"".equals(HomeDoctorsFragment.getDepartmentId(fragment))) {
            HomeDoctorsFragment.setPageNum(fragment, 1);
        } else {
            HomeDoctorsFragment.setPageNum(fragment, 0);
        }
        HomeDoctorsFragment.getDoctorListView(fragment).startLoadMore();
        HomeDoctorsFragment.getDoctorListView(fragment).setItemsCanFocus(false);
        HomeDoctorsFragment.loadDoctorsFor(fragment);
    }
}
