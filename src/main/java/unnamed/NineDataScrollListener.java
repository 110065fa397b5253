/*
 * Handles swipes on the nine-data weight report. The activity's loaded flag gates the swipe.
 */
package unnamed;

import android.content.Intent;

import com.caldenex.R;
import com.caldenex.newdevice.activity.ExpertActivity;
import com.caldenex.newdevice.activity.WeightNineDataActivity;
import com.caldenex.newdevice.widget.MultiScroll;

/** Once the report has been uploaded, a swipe to the right opens the expert's advice on it. */
public class NineDataScrollListener implements MultiScroll.Listener {
    final WeightNineDataActivity activity;

    public NineDataScrollListener(WeightNineDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown() {
        // Returns false in every case, and a press does nothing.
        return false;
    }

    @Override
    public boolean onUp(int direction) {
        // Left swipes, and any swipe before loaded is set, do nothing.
        if (direction == MultiScroll.RIGHT && activity.loaded) {
            Intent intent = new Intent(activity, ExpertActivity.class);
            // The report's start time, as a string, is the record id that ExpertActivity receives.
            intent.putExtra("testRecordID", String.valueOf(WeightNineDataActivity.getStartTime(activity)));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        return false;
    }
}
