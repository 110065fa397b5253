/*
 * Any message, whatever its what, opens HomeActivity and finishes the birthday screen, so back
 * won't return to it. The message's contents are not read.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.caldenex.HomeActivity;
import com.caldenex.start.activity.BirthActivity;

/** Once the user's profile has been fetched (or the fetch failed), the home screen opens. */
public class BirthHandler extends Handler {

    final BirthActivity activity;

    public BirthHandler(BirthActivity value) {
        activity = value;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
