/*
 * Feeds each ValueAnimator frame into a HalfCircleBar's progress and redraws the bar.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.caldenex.customView.HalfCircleBar;

public class HalfCircleBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final HalfCircleBar bar;
    public HalfCircleBarAnimationListener(HalfCircleBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsing the value's text accepts both Integer and Float animators. A non-numeric value
        // throws NumberFormatException.
        HalfCircleBar.updateProgress(bar, Float.parseFloat(animation.getAnimatedValue()
        .toString()));
        bar.invalidate();
    }
}
