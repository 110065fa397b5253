/*
 * Maps the birthday step's top bar onto BirthActivity's actions.
 */
package unnamed;

import com.caldenex.customView.Topbar.TopBarClickListener;
import com.caldenex.start.activity.BirthActivity;

/**
 * Back closes the birthday step. Next goes on to register a new user, or, for a user the server
 * already holds (one with a userid), sends the changed birthday to the server.
 */
public class BirthTopbarListener implements TopBarClickListener {

    final BirthActivity activity;

    public BirthTopbarListener(BirthActivity value) {
        activity = value;
    }

    @Override
    public void backClick() {
        activity.finish();
    }

    @Override
    public void nextClick() {
        // Only null counts as not registered; any userid value goes to submitEdit. getUserData
        // must not return null, or this throws.
        if (BirthActivity.getUserData(activity).getUserid() == null) {
            BirthActivity.openRegister(activity);
        } else {
            BirthActivity.submitEdit(activity);
        }
    }
}
