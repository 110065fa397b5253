/*
 * Handles a click by calling finish on the stored activity, which closes that screen no matter
 * which view sent the click.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.caldenex.customView.TitleBar;

public class TitleBarFinishClickListener implements View.OnClickListener {
    final TitleBar titleBar;
    final Activity activity;

    public TitleBarFinishClickListener(TitleBar titleBar, Activity activity) {
        super();
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
