/*
 * Extends the no-op SimpleOnPageChangeListener, so only onPageSelected is handled; the zero-based
 * position goes unchanged to ZoomPhotoActivity.showIndex.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.caldenex.circle.activity.ZoomPhotoActivity;

/**
 * Shows "n/N" for the photo paged to.
 */
public class ZoomPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ZoomPhotoActivity activity;

    public ZoomPageChangeListener(ZoomPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showIndex(position);
    }
}
