/*
 * Animator listener that writes each frame's value into the card's TextView using the fragment's
 * shared decimalFormat. DecimalFormat.format(Object) accepts any Number, so the boxed Float the
 * animator returns is passed straight in.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newdevice.fragment.NewDeviceFragment;

/** Writes each frame's reading, with one decimal, into the card's text. */
public class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDeviceFragment fragment;
    final TextView textView;

    public FloatAnimatorUpdateListener(NewDeviceFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(fragment.decimalFormat.format(animation.getAnimatedValue()));
    }
}
