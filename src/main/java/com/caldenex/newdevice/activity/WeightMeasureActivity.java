/*
 * Hosts one of two weight-measurement fragments in the container. The fragment is chosen once in
 * initView from the "select" intent extra, which defaults to WK. Leaving through the title back
 * button or the system back key plays the same slide-down exit animation; only the title button
 * also logs an analytics event.
 */
package com.caldenex.newdevice.activity;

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
import com.caldenex.newdevice.fragment.WeightKangBBFragment;
import com.caldenex.newdevice.fragment.WeightWenKangFragment;

/**
 * 体重测体重界面
 */
public class WeightMeasureActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lin_container)
    LinearLayout linContainer;
    BaseFragment wenKangFragment;
    BaseFragment kangBBFragment;

    /**
     * Values expected in the "select" extra. Any other value commits an empty transaction and
     * leaves the container blank.
     */
    public static final int WK = 0;
    public static final int KBB = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_weight_measure;
    }

    FragmentManager fragmentManager;

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        int which = getIntent().getIntExtra("select", WK);
        selectFragment(which);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    /**
     * Creates a new fragment on each call; replace removes whatever fragment was already in the
     * container.
     */
    private void selectFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (i) {
            case WK:
                wenKangFragment = new WeightWenKangFragment();
                transaction.replace(R.id.lin_container, wenKangFragment);
                break;
            case KBB:
                kangBBFragment = new WeightKangBBFragment();
                transaction.replace(R.id.lin_container, kangBBFragment);
                break;
        }
        transaction.commit();
    }

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after finishing so that the exit uses the slide-down animation instead of the
        // default.
        overridePendingTransition(R.anim.device_fadein_down, R.anim.device_fadeout_down);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // The analytics event is logged only for the title button, not for the system back
                // key.
                MobclickAgent.onEvent(this,"20410");
                overridePendingTransition(R.anim.device_fadein_down, R.anim.device_fadeout_down);
                break;
        }
    }
}
