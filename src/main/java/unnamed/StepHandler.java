/*
 * Handles the step fragment's message 1000 by detaching its global layout listener from the step
 * curve view; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.newdevice.fragment.BraceletStepFragment;

public class StepHandler extends Handler {
    final BraceletStepFragment fragment;

    /**
     * Created without a Looper, so it uses the Looper of the thread that builds it.
     */
    public StepHandler(BraceletStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                fragment.stepCurveView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.globalLayoutListener);
                break;

            default:
                break;
        }
    }
}
