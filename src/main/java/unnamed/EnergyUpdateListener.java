/*
 * Animator listener that rewrites the energy line on every frame as "消耗: <value>千卡 >". The value
 * is concatenated as the animator returns it, so an Integer animator shows whole numbers and a
 * Float one shows its decimals, for example "消耗: 12.5千卡 >".
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.caldenex.newproject.NewHomeFragment;

/**
 * Shows each animated value of today's energy in the form the dashboard uses when there is none.
 */
public class EnergyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NewHomeFragment fragment;
    final TextView textView;

    public EnergyUpdateListener(NewHomeFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.setText("消耗: " + animation.getAnimatedValue() + "千卡 >");
    }
}
