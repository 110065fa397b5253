/*
 * ViewPager adapter over GuideActivity's list of prebuilt page views. Each page's key object is
 * the view itself: instantiateItem adds the view and returns it, and isViewFromObject compares by
 * identity. The count is read from the list on every call, so changing the list needs
 * notifyDataSetChanged as ViewPager requires.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.caldenex.start.activity.GuideActivity;

/** Shows the guide's page views, one per page. */
public class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity value) {
        activity = value;
    }

    @Override
    public int getCount() {
        return GuideActivity.getPageViews(activity).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // List entries must be Views; the same instance is added again if the pager recreates the
        // page.
        View view = (View) GuideActivity.getPageViews(activity).get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the pager; it stays in the activity's list for later reuse.
        container.removeView((View) object);
    }
}
