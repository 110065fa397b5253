/*
 * Finishes StepRecoderActivity on any tap of the view it is set on, with no result set.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.StepRecoderActivity;

public class BackClickListener2 implements View.OnClickListener {
    final StepRecoderActivity activity;

    public BackClickListener2(StepRecoderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
