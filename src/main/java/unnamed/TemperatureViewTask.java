/*
 * Runs as a timer step that advances a TemperatureView's offset and asks its refreshHandler to
 * redraw.
 */
package unnamed;

import com.caldenex.customView.TemperatureView;

import java.util.TimerTask;

public class TemperatureViewTask extends TimerTask {
    final TemperatureView view;

    public TemperatureViewTask(TemperatureView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        // The offset wraps to 0 once it reaches half the max offset. With a max of 100, it climbs
        // until it is at least 50 and then restarts.
        if (TemperatureView.getOffset(view) >= TemperatureView.getMaxOffset(view)/2f) {
            TemperatureView.setOffset(view, 0);
        } else {
            TemperatureView.increaseOffset(view);
        }
        view.refreshHandler.sendEmptyMessage(0);
    }
}
