/*
 * Item-click listener for the time-step list on the blood sugar remark screen. It hands the tapped
 * row's position to the activity to save.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.device.activity.SugarRemarkActivity;

public class SugarTimeStepClickListener implements AdapterView.OnItemClickListener {
    final SugarRemarkActivity activity;

    public SugarTimeStepClickListener(SugarRemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed unchanged as the time step, so the row order must match the step
        // numbering.
        activity.saveTimeStep(position);
    }
}
