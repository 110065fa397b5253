/*
 * Layout listener that builds the drink curve the first time the curve view has been measured. It
 * needs the width because the DrinkCurveAdapter is built with it, and the width is 0 before
 * layout. After building, it switches the activity's mode with 7. Its removal is left to
 * DrinkDataRunnable and DrinkDataHandler, so it may still fire a few more times.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.caldenex.newdevice.activity.DrinkDataActivity;
import com.caldenex.newdevice.adapter.DrinkCurveAdapter;

/**
 * Builds the drink curve once the curve list has its width (it is 0 before layout) and shows the
 * week. The listener is removed through the activity's handler after the first load.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DrinkDataActivity activity;

    public GlobalLayoutListener(DrinkDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Checking for a null adapter makes those extra layout passes do nothing, so the adapter
        // is created only once.
        if (activity.curveAdapter == null && activity.curveView.getMeasuredWidth() > 0) {
            activity.curveAdapter = new DrinkCurveAdapter(activity.displayData, activity, activity.curveView.getMeasuredWidth());
            activity.curveView.setAdapter(activity.curveAdapter);
            DrinkDataActivity.switchModeFor(activity, 7);
        }
    }
}
