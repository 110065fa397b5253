package unnamed;

import com.caldenex.window.fragment.HomeDoctorsFragment;
import com.caldenex.window.widget.CacsdeMenuPopuWindow;

public class DepartFilterCallBack implements CacsdeMenuPopuWindow.DepartWindowCallBack {
    final HomeDoctorsFragment fragment;

    public DepartFilterCallBack(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getCallBack(String departId, String departName) {
        // Choosing the current department again does nothing. A null current id always counts as a
        // change.
        if (HomeDoctorsFragment.getDepartmentId(fragment) == null || !HomeDoctorsFragment.getDepartmentId(fragment).equals(departId)) {
            HomeDoctorsFragment.setDepartmentId(fragment, departId);
            HomeDoctorsFragment.getDepartmentText(fragment).setText(departName);
            HomeDoctorsFragment.getDoctorListView(fragment).setSelection(0);
            HomeDoctorsFragment.resetFilterParams(fragment);
            // After resetFilterParams, the saved sort key and value are put back so the chosen
            // sort survives a department change; the value "100" adds no parameter, as when it was
            // chosen.
            if (HomeDoctorsFragment.getSortKey(fragment) != null && !"100".equals(HomeDoctorsFragment.getSortValue(fragment))) {
                HomeDoctorsFragment.getFilterParams(fragment).put(HomeDoctorsFragment.getSortKey(fragment), HomeDoctorsFragment.getSortValue(fragment));
            }
            HomeDoctorsFragment.getDoctorListView(fragment).refresh();
        }
    }
}
