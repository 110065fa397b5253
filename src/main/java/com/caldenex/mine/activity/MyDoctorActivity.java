/*
 * Hosts two doctor tabs on one screen, swapping a family-doctor fragment and a phone-doctor
 * fragment inside one content frame. onCreate binds the views, looks up any fragments already
 * attached under their tags, wires the clicks and then opens the family tab. Each tab click goes
 * through switchTab, which hides every known fragment and then adds or shows the chosen one in a
 * single transaction. The two fragment fields are the shared state: null means that tab has never
 * been added, so its fragment is created on first selection and only shown after that.
 */
package com.caldenex.mine.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.mine.fragment.FamilyDoctorFragment;
import com.caldenex.mine.fragment.PhoneDoctorFragment;

/**
 * 我的医生
 */
public class MyDoctorActivity extends FragmentActivity implements View.OnClickListener {

    private Button backButton;
    private TextView titleView;
    private TextView rightTitleView;

    private TextView familyDoctorTab; //家庭医生
    private TextView phoneDoctorTab; //电话医生

    private ImageView familyDoctorIndicator;
    private ImageView phoneDoctorIndicator;

    private FragmentManager fragmentManager;
    private FamilyDoctorFragment familyDoctorFragment;
    private PhoneDoctorFragment phoneDoctorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_doctor);

        initView();
        initData();
        fragmentManager = getFragmentManager();
        // These lookups use the same tags that switchTab adds under. If the manager re-attached
        // the fragments after the activity was recreated, switchTab then shows those instances
        // instead of adding duplicates into the frame.
        familyDoctorFragment = (FamilyDoctorFragment) fragmentManager.findFragmentByTag("familyDoctor");
        phoneDoctorFragment = (PhoneDoctorFragment) fragmentManager.findFragmentByTag("phoneDoctor");
        initListener();
        // The family tab is the default selection on every create, including after recreation.
        switchTab(R.id.tv_family_doctor);
    }

    /**
     * 切换页面
     */
    private void switchTab(int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有fragment
        hideFragments(transaction);
        switch (id) {
            case R.id.tv_family_doctor:
                familyDoctorIndicator.setVisibility(View.VISIBLE);
                familyDoctorTab.setTextColor(getResources().getColor(R.color.main_yellow_color));
                phoneDoctorIndicator.setVisibility(View.INVISIBLE);
                phoneDoctorTab.setTextColor(getResources().getColor(R.color.light_black));
                // The first selection creates the fragment with empty arguments and adds it under
                // the tag that onCreate looks up. Later selections only show the kept instance, so
                // its view and loaded data survive tab switches.
                if (familyDoctorFragment == null) {
                    familyDoctorFragment = new FamilyDoctorFragment();
                    Bundle arguments = new Bundle();
                    familyDoctorFragment.setArguments(arguments);
                    transaction.add(R.id.content_frame, familyDoctorFragment, "familyDoctor");
                } else {
                    transaction.show(familyDoctorFragment);
                }
                break;
            case R.id.tv_phone_doctor:
                familyDoctorIndicator.setVisibility(View.INVISIBLE);
                familyDoctorTab.setTextColor(getResources().getColor(R.color.light_black));
                phoneDoctorIndicator.setVisibility(View.VISIBLE);
                phoneDoctorTab.setTextColor(getResources().getColor(R.color.main_yellow_color));
                if (phoneDoctorFragment == null) {
                    phoneDoctorFragment = new PhoneDoctorFragment();
                    Bundle arguments = new Bundle();
                    phoneDoctorFragment.setArguments(arguments);
                    transaction.add(R.id.content_frame, phoneDoctorFragment, "phoneDoctor");
                } else {
                    transaction.show(phoneDoctorFragment);
                }
                break;
        }
        // commit schedules the hides and the add or show to run together later on the main thread,
        // not at once. An id that matches neither tab still commits, which leaves both fragments
        // hidden.
        transaction.commit();
    }

    /**
     * 隐藏所有页面
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (familyDoctorFragment != null) {
            transaction.hide(familyDoctorFragment);
        }
        if (phoneDoctorFragment != null) {
            transaction.hide(phoneDoctorFragment);
        }
    }

    public void initView() {
        backButton = (Button) findViewById(R.id.bt_title_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.me_wdys));
        rightTitleView = (TextView) findViewById(R.id.tv_title_go);
        rightTitleView.setVisibility(View.GONE);

        familyDoctorTab = (TextView) findViewById(R.id.tv_family_doctor);
        phoneDoctorTab = (TextView) findViewById(R.id.tv_phone_doctor);

        familyDoctorIndicator = (ImageView) findViewById(R.id.iv_first);
        phoneDoctorIndicator = (ImageView) findViewById(R.id.iv_second);
    }

    public void initListener() {
        backButton.setOnClickListener(this);

        familyDoctorTab.setOnClickListener(this);
        phoneDoctorTab.setOnClickListener(this);
    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each tab id is passed straight to switchTab, so the ids handled in its switch must match
        // the ones handled here.
        switch (v.getId()) {
            case R.id.tv_family_doctor:
                switchTab(R.id.tv_family_doctor);
                break;
            case R.id.tv_phone_doctor:
                switchTab(R.id.tv_phone_doctor);
                break;
            case R.id.bt_title_back:
                finish();
                break;
        }
    }

}
