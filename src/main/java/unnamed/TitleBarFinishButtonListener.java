/*
 * Click listener that closes the activity it was built with by calling finish, whatever view was
 * clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.caldenex.customView.TitleBar;

public class TitleBarFinishButtonListener implements View.OnClickListener {
    final TitleBar titleBar;
    final Activity activity;

    public TitleBarFinishButtonListener(TitleBar titleBar, Activity activity) {
        super();
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
