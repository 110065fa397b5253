/*
 * Item listener for the first-level department list. It marks the tapped entry as the only
 * selected one, refreshes that list, and passes the department to selectSubDepartments.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.window.activity.DoctorDepartmentActivity;
import com.caldenex.window.bean.Department;

import java.util.List;

/**
 * Marks the tapped first-level department and shows its sub-departments (a department without
 * any is chosen at once).
 */
public class FirstDepartmentItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorDepartmentActivity activity;

    public FirstDepartmentItemClickListener(DoctorDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Department> departments = DoctorDepartmentActivity.getFirstDepartments(activity);
        // Clears every other flag in the same pass, so exactly one entry stays marked; position
        // must index this same list the adapter shows.
        for (int i = 0; i < departments.size(); i++) {
            departments.get(i).selected = i == position;
        }
        // Redraws the highlight before the sub-department step runs.
        DoctorDepartmentActivity.getFirstAdapter(activity).notifyDataSetChanged();
        DoctorDepartmentActivity.selectSubDepartments(activity, departments.get(position));
    }
}
