/*
 * Applies a sort choice from the menu window to the doctor list. It clears the fragment's filter
 * parameters, adds the sort as one parameter, saves the key and value so later filter changes can
 * restore them, updates the sort label and reloads the list from the top.
 */
package unnamed;

import com.caldenex.window.fragment.HomeDoctorsFragment;
import com.caldenex.window.widget.CacsdeMenuPopuWindow;

public class HomeDoctorsCategoryCallBack implements CacsdeMenuPopuWindow.DepartWindowCallBack {
    final HomeDoctorsFragment fragment;

    public HomeDoctorsCategoryCallBack(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getCallBack(String sortValue, String sortKey) {
        HomeDoctorsFragment.resetFilterParams(fragment);
        // The value "100" adds no parameter, so the list is requested unsorted; the value is still
        // saved and shown.
        if (!"100".equals(sortValue)) {
            HomeDoctorsFragment.getFilterParams(fragment).put(sortKey, sortValue);
        }
        HomeDoctorsFragment.setSortKey(fragment, sortKey);
        HomeDoctorsFragment.setSortValue(fragment, sortValue);
        // sortValue must be a decimal integer string, or parseInt throws NumberFormatException.
        HomeDoctorsFragment.applySortLabel(fragment, sortKey, Integer.parseInt(sortValue));
        HomeDoctorsFragment.getDoctorListView(fragment).setSelection(0);
        HomeDoctorsFragment.getDoctorListView(fragment).refresh();
    }
}
