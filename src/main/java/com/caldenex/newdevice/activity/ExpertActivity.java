/*
 * Shows expert guidance for one test record. initData sends an HTTP GET, built from the current
 * user's id and the "testRecordID" intent extra, and hands the response to ExpertDataCallback.
 * Touches on the container go to a GestureDetector whose fling handler closes the screen on a
 * rightward swipe. Every call to finish sets static flags on two measure activities and plays a
 * slide transition.
 */
package com.caldenex.newdevice.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.user.FamilyUserUtils;

import unnamed.ExpertBackClickListener;
import unnamed.ExpertDataCallback;

/**
 * Description：专家指导
 */
public class ExpertActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.tv_content)
    public TextView tvContent;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.lin_top)
    LinearLayout linTop;


    @Override
    public int getLayout() {
        return R.layout.activity_expert;
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(new ExpertBackClickListener(this));
        // The single-argument constructor makes this activity the gesture listener.
        gestureDetector = new GestureDetector(this);
        container.setLongClickable(true);
        // Each touch on the container is routed through onTouch into the gesture detector.
        container.setOnTouchListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        // These static flags are set to true on every close, including a close from a fling.
        BloodMeasureActivity.fromExpert = true;
        BSMeasureActivity.isExpert = true;
        super.finish();
        // Called after super.finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    FamilyUserData familyUser;


    @Override
    public void initData() {
        familyUser = FamilyUserUtils.getCurrentUser(this);
        // Null when the extra is absent; it is passed to the URL builder as it is.
        String testRecordID = getIntent().getStringExtra("testRecordID");
        new OkHttpRequest.Builder().url(NetConfig.RequestUrl.shuDlExpert(familyUser.getUserid(), testRecordID)).get(new ExpertDataCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Pixels along x between the start and end of a fling.
     */
    private static final int SWIPE_MIN_DISTANCE = 20;
    /**
     * Pixels per second, as GestureDetector reports velocity.
     */
    private static final int SWIPE_MIN_VELOCITY = 200;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the horizontal component is checked. For example, a fling from x 100 to x 130 at
        // 500 px/s passes both limits (30 > 20, 500 > 200) as a rightward swipe and closes the
        // screen. Either way, the method returns false.
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            // a leftward swipe does nothing
        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
            finish();
        }
        return false;
    }


    GestureDetector gestureDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whether the detector consumed the event.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
