/*
 * Ends the region picker with the tapped row as its result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.window.activity.DoctorAreaActivity;

/**
 * Hands the tapped region's name back as "areaname" and closes the picker.
 */
public class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorAreaActivity activity;

    public AreaItemClickListener(DoctorAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The cast needs the list's adapter to hold Strings; any other item type throws
        // ClassCastException. setResult comes before finish, so the caller's onActivityResult gets
        // RESULT_OK with "areaname".
        data.putExtra("areaname", (String) parent.getItemAtPosition(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
