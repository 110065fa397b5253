package unnamed;

import android.view.View;

import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.device.activity.DrinkHistoryActivity;

public class HistoryClickListener implements View.OnClickListener {
    final DrinkActivity activity;

    public HistoryClickListener(DrinkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(DrinkHistoryActivity.class);
    }
}
