/*
 * Hosts one of two device fragments in lin_container, chosen by the integer extra select: WK (0)
 * shows DeviceEqBloodFragment and KBB (1) shows DeviceBloodPresureFragment, while any other value
 * commits an empty transaction. ButterKnife binds the view fields in onCreate. openExpert and
 * setRecord store a record id and a flag, and once that flag is true a RIGHT gesture reported by
 * the MultiScroll opens ExpertActivity again with that id. Leaving through the back icon or the
 * back key plays a fade-down transition.
 */
package com.caldenex.newdevice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.base.BaseFragment;
import com.caldenex.device.fragment.DeviceBloodPresureFragment;
import com.caldenex.device.fragment.DeviceEqBloodFragment;
import com.caldenex.newdevice.widget.MultiScroll;

public class BloodMeasureActivity extends BaseActivity implements View.OnClickListener {

    public static final int KBB = 1;
    public static final int WK = 0;
    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.lin_container) LinearLayout linContainer;
    BaseFragment eqBloodFragment;
    BaseFragment bloodPressureFragment;

    @Bind(R.id.container) LinearLayout container;

    FragmentManager fragmentManager;
    public static boolean fromExpert = false;
    private String recordId;
    private boolean recordFromExpert;
    Handler handler = new Handler();

    @Bind(R.id.scroll_view) MultiScroll scrollView;

    @Override public int getLayout() {
        return R.layout.activity_blood_pressure;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override public void initView() {
        fragmentManager = getSupportFragmentManager();
        // Defaults to 0 when the extra is missing, which shows the WK fragment.
        int select = getIntent().getIntExtra("select", 0);
        showFragment(select);

        scrollView.setListener(new MultiScroll.Listener() {
            @Override
            public boolean onDown() {
                return false;
            }

            // Ignores gestures until a record id has been stored with the flag set. Only
            // MultiScroll.RIGHT acts, and false is returned in every case.
            @Override public boolean onUp(int i) {
                if (!recordFromExpert){
                    return false;
                }
                switch (i){
                    case MultiScroll.RIGHT:
                        openExpert(recordId,true);
                        break;
                }

                return false;
            }
        });
    }

    @Override public void initData() {

    }

    @Override public void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override protected void onResume() {
        super.onResume();

    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.device_fadein_down, R.anim.device_fadeout_down);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Logs an analytics event before closing the screen.
                MobclickAgent.onEvent(this, "20509");
                finish();
                // Placed after finish() so the closing screen uses the same fade-down animation as
                // onBackPressed.
                overridePendingTransition(R.anim.device_fadein_down, R.anim.device_fadeout_down);
        }
    }

    /**
     * Remembers the id and flag so later scroll gestures can reopen the expert page, then starts
     * ExpertActivity with a slide transition.
     */
    public void openExpert(String recordId,boolean fromRecord){
        Intent intent = new Intent(this, ExpertActivity.class);
        this.recordId = recordId;
        recordFromExpert = fromRecord;
        intent.putExtra("testRecordID", recordId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Stores the id and flag without opening the page; the scroll listener reads them later.
     */
    public void setRecord(boolean fromRecord,String recordId){
        this.recordFromExpert = fromRecord;
        this.recordId = recordId;
    }

    private void showFragment(int select) {
        // replace removes whatever fragment lin_container held before and adds the new one, so at
        // most one of the two fragments is attached.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (select) {
            case WK:
                eqBloodFragment = new DeviceEqBloodFragment();
                fragmentTransaction.replace(R.id.lin_container, eqBloodFragment);
                break;
            case KBB:
                bloodPressureFragment = new DeviceBloodPresureFragment();
                fragmentTransaction.replace(R.id.lin_container, bloodPressureFragment);
                break;
        }
        fragmentTransaction.commit();
    }
}
