package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.start.activity.HeightActivity;

/** Shows the height HeightView reports (what 1, obj the height in cm as text) and keeps it in the user data. */
public class HeightHandler extends Handler {

    final HeightActivity activity;

    public HeightHandler(HeightActivity value) {
        activity = value;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            String height = (String) msg.obj;
            HeightActivity.getHeightText(activity).setText(height + "cm");
            HeightActivity.getUserData(activity).setHeight(Float.parseFloat(height));
        }
    }
}
