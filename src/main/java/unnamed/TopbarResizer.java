/*
 * Resizes the activity's top bar to match the background image's width, keeping its aspect ratio.
 */
package unnamed;

import android.widget.LinearLayout;

import com.caldenex.mine.activity.ZHBeMemberSucessActivity;

public class TopbarResizer implements Runnable{
    final ZHBeMemberSucessActivity activity;
    public TopbarResizer(ZHBeMemberSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float width = activity.ivBg.getWidth();
        // For a width of 1080 and a ratio of 2.0, the bar becomes 1080 by 540; an unmeasured image
        // has width 0 and so gives a 0 by 0 bar.
        float height = width / ZHBeMemberSucessActivity.getAspectRatio(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)width, (int)height);
        activity.flTopbar.setLayoutParams(params);
        activity.flTopbar.requestLayout();
    }
}
