/*
 * Hosts a two-tab home screen in which a RadioGroup chooses between the fragments listed in
 * FragmentTab, and showTab swaps them inside one FrameLayout. A fragment is created on first use,
 * found again later by its tag, and shown or hidden rather than replaced; currentFragment records
 * the visible one. initData checks the home button first and only then attaches the
 * TabCheckedListener, so that initial setChecked never reaches the listener. The static helpers
 * give that listener access to the private buttons, the selected id and showTab.
 */
package com.caldenex.newproject;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;

import unnamed.TabCheckedListener;

public class NewHomeActivity extends BaseActivity {


    private RadioButton homeButton;

    private RadioButton mineButton;

    private RadioGroup tabGroup;

    private FrameLayout container;

    private Fragment currentFragment;

    /**
     * -1 means no tab has been chosen yet; after a selection it holds a RadioButton id.
     */
    private int selectedTabId = -1;

    public RadioButton selectedButton;

    // Accessors used by the tab listener
    public static int setSelectedTabId(NewHomeActivity activity, int selectedTabId) {
        activity.selectedTabId = selectedTabId;
        return selectedTabId;
    }

    public static RadioButton getHomeButton(NewHomeActivity activity) {
        return activity.homeButton;
    }

    public static void showTab(NewHomeActivity activity, FragmentTab fragmentTab) {
        activity.showTab(fragmentTab);
    }

    public static RadioButton getMineButton(NewHomeActivity activity) {
        return activity.mineButton;
    }

    @Override
    public int getLayout() {
        return R.layout.newhome_layout;
    }

    @Override
    public void initView() {
        homeButton = (RadioButton) findViewById(R.id.rb_home);
        mineButton = (RadioButton) findViewById(R.id.rb_mine);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);
        container = (FrameLayout) findViewById(R.id.regclientmain_frameLayout);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        selectHomeTab();
    }

    private void selectHomeTab() {
        selectedTabId = R.id.rb_home;
        homeButton.setChecked(true);
        selectedButton = homeButton;
        showTab(FragmentTab.HOEM);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    private void showTab(FragmentTab fragmentTab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag is the fragment class's simple name, so a tab that was already added is reused
        // instead of being added a second time.
        Fragment fragment =
                fragmentManager.findFragmentByTag(fragmentTab.getTabTag());
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (fragment == null) {
            try {
                // Instantiates through the no-argument constructor of the class stored in the enum
                // constant.
                fragment = (Fragment) fragmentTab.getFragmentClass().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            transaction.add(R.id.regclientmain_frameLayout, fragment,
                    fragmentTab.getTabTag());
        } else {
            // Reselecting the visible tab returns here without committing, and the transaction
            // begun above is simply left unused.
            if (currentFragment == fragment) {
                return;
            }
        }
        transaction.show(fragment);
        transaction.commit();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
    }

    /**
     * Each constant pairs a fragment tag with the class to instantiate; tags come from
     * getSimpleName, e.g. "NewHomeFragment" for HOEM.
     */
    public enum FragmentTab {

        /**
         * 首页
         */
        HOEM(NewHomeFragment.class.getSimpleName(), NewHomeFragment.class),

        /**
         * 我 的
         */
        MINE(NewMineFragment.class.getSimpleName(), NewMineFragment.class);

        private String tabTag;

        private Class fragmentClass;

        FragmentTab(String tabTag, Class fragmentClass) {
            this.tabTag = tabTag;
            this.fragmentClass = fragmentClass;
        }

        public String getTabTag() {
            return tabTag;
        }

        public Class getFragmentClass() {
            return fragmentClass;
        }

    }


}
