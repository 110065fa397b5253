/*
 * Shows a three-page swipeable introduction and sends the user on to registration or login.
 * initView reads stored values from the config preferences and may queue a message for
 * GuideHandler. It then fills pageViews and attaches the adapter and the page listener. The
 * listener calls showPage through selectPage, which moves the focused dot and swaps the icon and
 * the two tip texts. Two buttons each log an analytics event and then open the register or login
 * screen.
 */
package com.caldenex.start.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;
import unnamed.GuidePageChangeListener;
import unnamed.GuideHandler;

public class GuideActivity extends BaseActivity {

    private String mobile;
    private String password;

    /**
     * The what code of the message this activity sends to its handler, exposed through
     * getMessageWhat.
     */
    private static int messageWhat = 1;

    private List<ImageView> pageViews = new ArrayList<>();
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    private ImageView startIcon;
    private TextView tipTitle;
    private TextView tipOne;
    private TextView tipTwo;
    private Handler handler = new GuideHandler(this);
    private ViewPager viewPager;

    public static int getMessageWhat() {
        return messageWhat;
    }

    /**
     * Returns the field itself, so the adapter sees the three pages that setupViewPager adds.
     */
    public static List getPageViews(GuideActivity guideActivity) {
        return guideActivity.pageViews;
    }

    public static void selectPage(GuideActivity guideActivity, int index) {
        guideActivity.showPage(index);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        //获取配置
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Missing keys come back as the literal text "null", not as a Java null.
        mobile = sp.getString("mobile", "null");
        password = sp.getString("password", "null");
        // A source extra of 0, which is also the default when the extra is absent, queues one
        // empty message for the handler; any other value skips it.
        int source = getIntent().getIntExtra("source", 0);
        if (source == 0) {
            handler.sendEmptyMessage(messageWhat);
        }
        viewPager = (ViewPager) findViewById(R.id.slidingLayout);
        setupViewPager();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    private void setupViewPager() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.guide1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageResource(R.drawable.guide2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView3.setImageResource(R.drawable.guide3);

        // The order of this list is the page index order that showPage and the dots follow: 0, 1,
        // 2.
        pageViews.add(imageView);
        pageViews.add(imageView2);
        pageViews.add(imageView3);

        firstDot = (ImageView) findViewById(R.id.firstDot);
        secondDot = (ImageView) findViewById(R.id.secondDot);
        thirdDot = (ImageView) findViewById(R.id.thiredDot);
        startIcon = (ImageView) findViewById(R.id.start_icon);
        tipOne = (TextView) findViewById(R.id.tip_one);
        tipTwo = (TextView) findViewById(R.id.tip_two);

        // The adapter and listener are attached only after pageViews is filled and the dot, icon
        // and tip views are looked up, because page-change callbacks reach showPage, which writes
        // to those views.
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Sets the dots, icon and tips for pages 0 to 2; any other index leaves the screen unchanged.
     */
    private void showPage(int page) {
        switch (page) {
            case 0:
                firstDot.setImageResource(R.drawable.ic_page_indicator_focused);
                secondDot.setImageResource(R.drawable.ic_page_indicator);
                thirdDot.setImageResource(R.drawable.ic_page_indicator);
                startIcon.setImageResource(R.drawable.guide1_icon);
                tipOne.setText(R.string.tip_first_one);
                tipTwo.setText(R.string.tip_first_two);
                break;
            case 1:
                firstDot.setImageResource(R.drawable.ic_page_indicator);
                secondDot.setImageResource(R.drawable.ic_page_indicator_focused);
                thirdDot.setImageResource(R.drawable.ic_page_indicator);
                startIcon.setImageResource(R.drawable.guide2_icon);
                tipOne.setText(R.string.tip_second_one);
                tipTwo.setText(R.string.tip_second_two);
                break;
            case 2:
                firstDot.setImageResource(R.drawable.ic_page_indicator);
                secondDot.setImageResource(R.drawable.ic_page_indicator);
                thirdDot.setImageResource(R.drawable.ic_page_indicator_focused);
                startIcon.setImageResource(R.drawable.guide3_icon);
                tipOne.setText(R.string.tip_third_one);
                tipTwo.setText(R.string.tip_third_two);
                break;
            default:
                break;
        }

    }

    /**
     * Both buttons record an analytics event before opening the next screen; the guide stays open
     * because finish is not called.
     */
    public void startOnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_start_experience:
                MobclickAgent.onEvent(GuideActivity.this, "6081");
                openRegister();
                break;
            case R.id.bt_start_main_login:
                MobclickAgent.onEvent(GuideActivity.this, "6080");
                openLogin();
                break;
        }
    }


    /**
     * 打开登入界面
     */
    private void openLogin() {
        Intent intent = new Intent(GuideActivity.this, LoginValCodeActivity.class);
        startActivity(intent);
    }

    /**
     * 立即体验--进入注册界面
     */
    private void openRegister() {
        Intent intent = new Intent(GuideActivity.this, SimpleRegisterActivity.class);
        startActivity(intent);
    }
}
