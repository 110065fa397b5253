/*
 * Shows a five-page swipeable section under a top bar with a fixed heading. Each page is a
 * HeathyGroundFragment built by TabPagerAdapter. The adapter passes the page's entry from
 * TITLE_KEY as "target" and its entry from TITLE as "title", so the two arrays are read by the
 * same index and must keep the same length and order. Stattistics reports a page's title to Umeng
 * analytics.
 */
package com.caldenex.find.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.find.fragment.HeathyGroundFragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.TopbarActionListener;

public class NewJkgcActivity extends FragmentActivity {
    private ViewPager viewPager;
    private Topbar topbar;
    /**
     * Page titles; the array length sets the page count, and index i pairs with TITLE_KEY[i].
     */
    public static final String[] TITLE = new String[] { "母婴", "美容", "保健","饮食", "减肥" };
    public static final String[] TITLE_KEY = new String[] { "xywy_my", "xywy_mr", "xywy_bj", "xywy_ys", "xywy_jf" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_jkgc);
        setupViews();
    }

    private void setupViews() {
        topbar = (Topbar) this.findViewById(R.id.topBar);
        // topbar must be assigned before this call, because setupTopbar dereferences it.
        setupTopbar();
        setupPager();
    }

    private void setupTopbar() {
        topbar.setTitle("健康广场");
        topbar.setTopbarListener(new TopbarActionListener(this));
    }

    private void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        // With five pages, a limit of 4 keeps every page within reach of the current one alive, so
        // swiping back never rebuilds a page.
        viewPager.setOffscreenPageLimit(4);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager has no fragment for the
            // position yet, so each page's arguments are set once.
            Fragment fragment = new HeathyGroundFragment();
            Bundle args = new Bundle();
            args.putString("target", TITLE_KEY[position]);
            args.putString("title", TITLE[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }
    public void Stattistics(int position) {
        Map<String, String> map =
                new HashMap<String, String>();
        // The event carries the page title under "plate", e.g. position 0 sends TITLE[0]; a
        // position outside 0..4 throws on the array lookup.
        map.put("plate", TITLE[position]);
        MobclickAgent.onEvent(this,"B00111" , map);
    }


}
