/*
 * Handles taps in the recommended-doctor grid. The tapped position indexes the activity's
 * recommend list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.window.activity.DoctorInfoActivity;
import com.caldenex.window.activity.PhoneDoctorMainAct;

/**
 * Opens the home page of the tapped recommended doctor.
 */
public class PhoneDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneDoctorMainAct activity;

    public PhoneDoctorItemClickListener(PhoneDoctorMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DoctorInfoActivity.class);
        // The position must match the list the adapter was built over, which
        // PhoneDoctorListCallback keeps true by building the adapter from this same list.
        intent.putExtra("did", PhoneDoctorMainAct.getRecommendList(activity).get(position).getDoctor_id());
        activity.startActivity(intent);
    }
}
