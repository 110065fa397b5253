/*
 * Item click handler for the second-level department list in DoctorDepartmentActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.window.activity.DoctorDepartmentActivity;
import com.caldenex.window.bean.Department;

import java.util.List;

/**
 * Hands the tapped sub-department back as "department", with the id of its first-level
 * department as "department1", and closes the picker.
 */
public class SecondDepartmentItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorDepartmentActivity activity;

    public SecondDepartmentItemClickListener(DoctorDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getSecondDepartments directly, so that list must be in the same order
        // as the rows shown.
        Department department = (Department) DoctorDepartmentActivity.getSecondDepartments(activity).get(position);
        Intent data = new Intent();
        data.putExtra("department", department);
        // Every selected first-level department writes department1, so with several selected the
        // last one wins, and with none selected the extra is left out.
        for (Department first : (List<Department>) DoctorDepartmentActivity.getFirstDepartments(activity)) {
            if (first.selected) {
                data.putExtra("department1", first.id);
            }
        }
        // The result is set before finish, so the caller's onActivityResult gets RESULT_OK and
        // both extras.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
