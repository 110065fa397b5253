/*
 * Click listener for the weight detail activity whose onClick takes no action when the view is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.caldenex.newdevice.activity.WeightNineDataActivity;

public class WeightEmptyClickListener implements android.view.View.OnClickListener {
    final WeightNineDataActivity activity;

    public WeightEmptyClickListener(WeightNineDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
