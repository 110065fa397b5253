/*
 * Click listener that finishes the expert activity it was built with, used as that screen's back
 * action.
 */
package unnamed;

import android.view.View;

import com.caldenex.newdevice.activity.ExpertActivity;

public class ExpertBackClickListener implements View.OnClickListener {
    final ExpertActivity activity;

    public ExpertBackClickListener(ExpertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
