package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newdevice.fragment.NewDeviceFragment;

/** Writes each frame's whole number into the card's text. */
public class IntAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDeviceFragment fragment;
    final TextView textView;

    public IntAnimatorUpdateListener(NewDeviceFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
