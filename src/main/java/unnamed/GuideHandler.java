/*
 * Handler for the guide screen's start-up message. When GuideActivity's message arrives and
 * FamilyUserUtils reports a current user, it opens HomeActivity and finishes the guide. Otherwise
 * the guide stays.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.caldenex.HomeActivity;
import com.caldenex.start.activity.GuideActivity;
import com.caldenex.utils.user.FamilyUserUtils;

/** At start-up a user who has logged in before goes straight on to the home screen. */
public class GuideHandler extends Handler {

    final GuideActivity activity;

    public GuideHandler(GuideActivity value) {
        activity = value;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GuideActivity.getMessageWhat() && FamilyUserUtils.getCurrentUser(activity) != null) {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            // Finishing removes the guide from the back stack, so Back from home does not return
            // to it.
            activity.finish();
        }
    }
}
