package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.message.activity.HealthWeekReportActivity;

public class HealthWeekTopbarListener implements TopBarClickListener {
    final HealthWeekReportActivity activity;

    public HealthWeekTopbarListener(HealthWeekReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void backClick() {
        activity.finish();
    }
}
