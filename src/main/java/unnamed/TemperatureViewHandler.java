/*
 * Redraws a TemperatureView on its creating looper whenever any message arrives, such as the
 * refresh sent by the timer task.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.customView.TemperatureView;

public class TemperatureViewHandler extends Handler {
    final TemperatureView view;

    public TemperatureViewHandler(TemperatureView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.invalidate();
    }
}
