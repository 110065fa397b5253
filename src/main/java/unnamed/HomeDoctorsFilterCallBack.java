package unnamed;

import com.caldenex.window.fragment.HomeDoctorsFragment;
import com.caldenex.window.widget.CacsdeMenuPopuWindow;

/**
 * Province filter callback. The two parameters carry the province id and its display text.
 */
public class HomeDoctorsFilterCallBack implements CacsdeMenuPopuWindow.DepartWindowCallBack {
    final HomeDoctorsFragment fragment;

    public HomeDoctorsFilterCallBack(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getCallBack(String provinceId, String provinceText) {
        // Choosing the current province again does nothing. A null current id always counts as a
        // change.
        if (HomeDoctorsFragment.getProvinceId(fragment) == null || !HomeDoctorsFragment.getProvinceId(fragment).equals(provinceId)) {
            HomeDoctorsFragment.setProvinceId(fragment, provinceId);
            HomeDoctorsFragment.resetFilterParams(fragment);
            // The saved sort key and value are put back after the reset, so the chosen sort
            // survives a province change; the value "100" adds no parameter, as when it was chosen.
            if (HomeDoctorsFragment.getSortKey(fragment) != null && !"100".equals(HomeDoctorsFragment.getSortValue(fragment))) {
                HomeDoctorsFragment.getFilterParams(fragment).put(HomeDoctorsFragment.getSortKey(fragment), HomeDoctorsFragment.getSortValue(fragment));
            }
            HomeDoctorsFragment.getAreaText(fragment).setText(provinceText);
            HomeDoctorsFragment.getDoctorListView(fragment).setSelection(0);
            HomeDoctorsFragment.getDoctorListView(fragment).refresh();
        }
    }
}
