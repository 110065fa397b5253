/*
 * Animator update callback that writes each frame's animated value into one TextView, with a
 * minutes suffix.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newproject.NewHomeFragment;

/**
 * Shows each animated value of the last night's sleep in minutes.
 */
public class SleepMinutesUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewHomeFragment fragment;
    final TextView textView;

    public SleepMinutesUpdateListener(NewHomeFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is concatenated as it is. An Integer animator at 420 shows 420分钟, and a float
        // animator would also show its decimals.
        textView.setText(animation.getAnimatedValue() + "分钟");
    }
}
