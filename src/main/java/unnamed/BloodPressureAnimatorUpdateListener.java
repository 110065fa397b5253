/*
 * An animator update listener that rewrites one TextView on every frame of a ValueAnimator,
 * pairing the moving value with a number fixed when the listener is built.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newdevice.fragment.NewDeviceFragment;

/** Writes "high/low": the high value counts up, the low one is shown as it is. */
public class BloodPressureAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDeviceFragment fragment;
    final float low;
    final TextView textView;

    public BloodPressureAnimatorUpdateListener(NewDeviceFragment fragment, float low, TextView textView) {
        this.fragment = fragment;
        this.low = low;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue() is appended through its own toString, unformatted, while low always
        // goes through the fragment's intFormat.
        textView.setText(animation.getAnimatedValue() + "/" + fragment.intFormat.format(low));
    }
}
