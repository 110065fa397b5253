/*
 * Builds the step curve adapter after layout, when the view's measured width is known, then
 * selects range 7 and schedules its own removal.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.caldenex.newdevice.adapter.StepCurveAdapter;
import com.caldenex.newdevice.fragment.BraceletStepFragment;

public class StepLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BraceletStepFragment fragment;

    public StepLayoutListener(BraceletStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.stepCurveAdapter = new StepCurveAdapter(fragment.stepBeans, fragment.getActivity(), fragment.stepCurveView.getMeasuredWidth());
        fragment.stepCurveView.setAdapter(fragment.stepCurveAdapter);
        BraceletStepFragment.selectRangeFor(fragment, 7);
        // After 300 ms a message to the handler detaches this listener; each layout pass before
        // then builds a new adapter.
        fragment.stepCurveView.postDelayed(new StepDelayedRunnable(this), 300L);
    }
}
