/*
 * Hosts a three-page tabbed screen with one fragment each for weight, blood pressure and blood
 * sugar entries, combining a top bar, a RadioGroup of tabs and a ViewPager. initView looks up the
 * top bar, the tab group and the three buttons, initListener hooks the tab group to a change
 * listener, and initData builds the fragment list before wiring the pager adapter that serves
 * pages from it. The pager and tab listeners receive the activity itself, and the static accessors
 * at the end hand its private buttons and pager to callers outside the class.
 */
package com.caldenex.start.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.device.fragment.SaveDataBloodPresureFragment;
import com.caldenex.device.fragment.SaveDataBloodSugarFragment;
import com.caldenex.device.fragment.SaveDataWeightFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckedChangeListener;
import unnamed.PageChangeListener;
import unnamed.TopbarListener;

public class HandRecordAllDataActvitiy extends BaseActivity {

    /**
     * Page titles in the same order as the fragments added in initFragments (weight, blood
     * pressure, blood sugar), so index i here labels page i.
     */
    public static final String[] TITLE = {"体重", "血压", "血糖"};
    private Topbar topBar;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private RadioButton weightButton;
    private RadioButton bloodPressureButton;
    private RadioButton bloodSugarButton;
    /**
     * Filled only by initFragments and read by the adapter for both page lookup and page count, so
     * list order is page order; calling initFragments twice would append three duplicates and
     * report six pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    @Override
    public void preInit(Bundle onSaveInstanceState) {
        super.preInit ( onSaveInstanceState );
        // Android only accepts window feature requests before content is added to the window, so
        // this must run before the layout from getLayout is installed.
        requestWindowFeature ( Window.FEATURE_NO_TITLE );
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hand_record_all_data;
    }

    @Override
    public void initView() {
        topBar = (Topbar)findViewById ( R.id.topBar );
        initTopbar();

        weightButton = (RadioButton)findViewById ( R.id.rb_weight );
        bloodPressureButton = (RadioButton)findViewById ( R.id.rb_bp );
        bloodSugarButton = (RadioButton)findViewById ( R.id.rb_bs );
    }
    private void initTopbar() {
        topBar.setTitle("记录数据");//标题
        topBar.setTopbarListener(new TopbarListener(this));
        // radioGroup is assigned only here, and initListener dereferences it, so initView (via
        // initTopbar) must have run before initListener.
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
    }

    private void initPager()
    {
        viewPager=(ViewPager)findViewById(R.id.pager);
        // With three pages, a limit of two keeps both other pages alive from any position, so
        // switching tabs does not recreate fragment views.
        viewPager.setOffscreenPageLimit(2);
        final RecordPagerAdapter myadapter=new RecordPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myadapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    @Override
    public void initData() {
        // Fragments must exist before initPager sets the adapter, because getCount and getItem
        // read the list directly.
        initFragments();
        initPager();
    }

    private void initFragments()
    {
        SaveDataWeightFragment saveDataWeightFragment = new SaveDataWeightFragment();
        SaveDataBloodPresureFragment saveDataBloodPresureFragment = new SaveDataBloodPresureFragment();
        SaveDataBloodSugarFragment saveDataBloodSugarFragment = new SaveDataBloodSugarFragment();
        fragments.add(saveDataWeightFragment);
        fragments.add(saveDataBloodPresureFragment);
        fragments.add(saveDataBloodSugarFragment);
    }

    class RecordPagerAdapter extends FragmentPagerAdapter {

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 2 map straight to their titles; the modulo only matters for larger
            // positions, e.g. position 4 gives 4 % 3 = 1, the blood pressure title.
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Static accessors take the activity as a parameter and return its private views, which stay
     * null until initView (or initPager for the pager) has run.
     */
    public static RadioButton getWeightButton(HandRecordAllDataActvitiy handRecordAllDataActvitiy) {
        return handRecordAllDataActvitiy.weightButton;
    }

    public static RadioButton getBloodPressureButton(HandRecordAllDataActvitiy handRecordAllDataActvitiy) {
        return handRecordAllDataActvitiy.bloodPressureButton;
    }

    public static RadioButton getBloodSugarButton(HandRecordAllDataActvitiy handRecordAllDataActvitiy) {
        return handRecordAllDataActvitiy.bloodSugarButton;
    }
    public static ViewPager getViewPager(HandRecordAllDataActvitiy handRecordAllDataActvitiy) {
        return handRecordAllDataActvitiy.viewPager;
    }
}
