/*
 * Adapts Android's ScaleGestureDetector to FroyoGestureDetector, forwarding each scale step with
 * its focus point to the detector's listener.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.caldenex.circle.custom.FroyoGestureDetector;

public class FroyoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final FroyoGestureDetector detector;

    public FroyoScaleListener(FroyoGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();

        // NaN or infinite factors are not forwarded. Returning false tells ScaleGestureDetector
        // the step was not applied, so it keeps measuring from the earlier span.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;

        detector.mListener.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Accepting every gesture start lets the onScale calls follow.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
