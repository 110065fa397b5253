/*
 * Feeds each animated value into the bar through the static setCurrentProgress. The Float cast
 * needs a float animator, since an int one would throw ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.caldenex.customView.bloodsugar.CircleProgressBar;

public class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgressBar bar;

    public CircleProgressUpdateListener(CircleProgressBar bar) {
        super();
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CircleProgressBar.setCurrentProgress(bar, (Float) animation.getAnimatedValue());
    }
}
