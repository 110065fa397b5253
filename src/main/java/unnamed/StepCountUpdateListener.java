/*
 * Animator update callback that shows each frame's animated step count in a TextView as plain
 * digits.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newproject.NewHomeFragment;

/**
 * Shows each animated value of today's step count.
 */
public class StepCountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewHomeFragment fragment;
    final TextView textView;

    public StepCountUpdateListener(NewHomeFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue returns an Object, so String.valueOf converts it for setText. An
        // Integer 5230 shows as 5230.
        textView.setText(String.valueOf(animation.getAnimatedValue()));
    }
}
