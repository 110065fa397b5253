package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newdevice.fragment.NewDeviceFragment;

/** Writes each frame's step count into the card's text. */
public class LongAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewDeviceFragment fragment;
    final TextView textView;

    public LongAnimatorUpdateListener(NewDeviceFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText(fragment.intFormat.format(animation.getAnimatedValue()));
    }
}
