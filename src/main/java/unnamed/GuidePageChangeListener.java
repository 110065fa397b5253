/*
 * Page listener that handles only page selection, passing the new index to
 * GuideActivity.selectPage, which updates the dots, icon and tips. Scroll progress and
 * scroll-state changes are ignored, so the indicators change only once a page is selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.caldenex.start.activity.GuideActivity;

/** Moves the dots, icon and tips along with the guide page. */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    public GuidePageChangeListener(GuideActivity value) {
        activity = value;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        GuideActivity.selectPage(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
