/*
 * Click listener on the temperature detail screen that opens the full temperature data list.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.TemputerAllDataActivity;
import com.caldenex.device.activity.TemputerDetailActivity;

public class TempAllDataClickListener implements View.OnClickListener {
    final TemputerDetailActivity activity;

    public TempAllDataClickListener(TemputerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // openActivity on the detail activity starts the target screen with that activity as the
        // context.
        activity.openActivity(TemputerAllDataActivity.class);
    }
}
