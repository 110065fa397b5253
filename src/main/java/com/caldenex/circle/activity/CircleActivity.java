/*
 * Hosts the circle screen: five tab labels over one content frame, with one fragment per tab. Each
 * fragment is created only the first time its tab is chosen. A tab click calls showTab, which in
 * one transaction hides every existing fragment, recolors the tabs and their indicator bars, then
 * adds or shows the chosen fragment. Tag info comes first from the FileUtilss cache; when fewer
 * than three entries are cached, a POST request is sent whose response goes to CircleTagListener.
 * Tags at positions 0 to 3 are handed to the second to fifth tabs' fragments only when each
 * fragment is created. Lifecycle callbacks are also reported to ActivityInfo.
 */
package com.caldenex.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.circle.fragment.GXYFragment;
import com.caldenex.circle.fragment.JFFragment;
import com.caldenex.circle.fragment.MYFragment;
import com.caldenex.circle.fragment.RMFragment;
import com.caldenex.circle.fragment.TNBFragment;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CircleTagListener;

/**
 * 圈子主界面
 */
public class CircleActivity extends FragmentActivity implements View.OnClickListener {


    private TextView rmTab;
    private TextView jfTab;
    private TextView myTab;
    private TextView gxyTab;
    private TextView tnbTab;

    private View indicator1;
    private View indicator2;
    private View indicator3;
    private View indicator4;
    private View indicator5;

    private ImageView imageView;

    /**
     * Each fragment reference stays null until its tab is first selected, or until it is found
     * again after recreation. hideFragments and showTab rely on that null to decide between add
     * and show.
     */
    private BaseFragment rmFragment;
    private BaseFragment jfFragment;
    private BaseFragment myFragment;

    private BaseFragment gxyFragment;
    private BaseFragment tnbFragment;

    /**
     * Fragment布局FrameLayout
     */
    private FrameLayout contentFrame;
    /**
     * Filled from the cache in getCircleFlag. Outside classes also reach it through getTagInfos.
     */
    private List<CirTagInfo> tagInfos;

    private FragmentManager fragmentManager;
    /**
     * Reassigned on every showTab call, so it holds only the latest transaction.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_main_circle);
        tagInfos = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager already holds the fragments added earlier. Finding
        // them again by their tags lets showTab show them instead of adding duplicates on top, and
        // lets hideFragments hide them.
        if (savedInstanceState != null) {
            rmFragment = (BaseFragment) fragmentManager.findFragmentByTag("rm");
            jfFragment = (BaseFragment) fragmentManager.findFragmentByTag("jf");
            myFragment = (BaseFragment) fragmentManager.findFragmentByTag("my");
            gxyFragment = (BaseFragment) fragmentManager.findFragmentByTag("gxy");
            tnbFragment = (BaseFragment) fragmentManager.findFragmentByTag("tnb");
        }
        // Views are looked up before listeners are bound to them. Cached tags are loaded before
        // the first showTab, and the hot tab opens by default.
        initViews();
        bindListeners();
        getCircleFlag();// 获取tabtitilelist
        showTab(R.id.tv_circle_rm);
    }

    /**
     * Returns the live list, not a copy, as a raw List.
     */
    public static List getTagInfos(CircleActivity activity) {
        return activity.tagInfos;
    }

    /**
     * @Title: bindListeners
     * @Description: 绑定事件监听器
     */
    private void bindListeners() {
        rmTab.setOnClickListener(this);
        jfTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
        gxyTab.setOnClickListener(this);
        tnbTab.setOnClickListener(this);
    }

    /**
     * @Description:初始化tab等页面元素
     */
    private void initViews() {
        TextView backView = (TextView) findViewById(R.id.tv_back);
        // The shared title bar's back and send labels are hidden on this screen.
        backView.setVisibility(View.INVISIBLE);
        TextView sendView = (TextView) findViewById(R.id.tv_send);
        sendView.setVisibility(View.INVISIBLE);
        imageView = (ImageView) findViewById(R.id.iv_img);
        rmTab = (TextView) findViewById(R.id.tv_circle_rm);
        jfTab = (TextView) findViewById(R.id.tv_circle_jf);
        myTab = (TextView) findViewById(R.id.tv_circle_my);
        gxyTab = (TextView) findViewById(R.id.tv_circle_gxy);
        tnbTab = (TextView) findViewById(R.id.tv_circle_tnb);

        indicator1 = findViewById(R.id.view1);
        indicator2 = findViewById(R.id.view2);
        indicator3 = findViewById(R.id.view3);
        indicator4 = findViewById(R.id.view4);
        indicator5 = findViewById(R.id.view5);

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
    }

    @Override
    public void onClick(View v) {
        // Each tab label is registered with this listener, and its view id goes straight to
        // showTab. An id with no matching case would still hide every fragment and commit.
        showTab(v.getId());
    }

    /**
     * @param: id
     * @Description: 选择click响应
     */
    private void showTab(int id) {
        // A new transaction for each call; all hide, add and show steps land in it and are
        // committed together at the end.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        int SELECTED_COLOR = getResources().getColor(R.color.text_bg_color);
        int NO_SELECTED_COLOR = getResources().getColor(
                R.color.text_bg_color_normal);
        // The size is read once and guards the tag lookups below. For example, with 2 tags only
        // the jf and my fragments can get arguments.
        int size = tagInfos.size();
        switch (id) {
            case R.id.tv_circle_rm: {
                rmTab.setTextColor(SELECTED_COLOR);
                // Each case makes its own tab text_bg_color and its indicator that color. The
                // other four tabs get the normal color and white indicators.
                indicator1.setBackgroundResource(R.color.text_bg_color);
                jfTab.setTextColor(NO_SELECTED_COLOR);
                indicator2.setBackgroundResource(R.color.text_bg_color_white);
                myTab.setTextColor(NO_SELECTED_COLOR);
                indicator3.setBackgroundResource(R.color.text_bg_color_white);
                gxyTab.setTextColor(NO_SELECTED_COLOR);
                indicator4.setBackgroundResource(R.color.text_bg_color_white);
                tnbTab.setTextColor(NO_SELECTED_COLOR);
                indicator5.setBackgroundResource(R.color.text_bg_color_white);
                // The rm fragment is never given tag arguments, whatever the list holds.
                if (rmFragment == null) {
                    rmFragment = new RMFragment();
                    transaction.add(R.id.content_frame, rmFragment, "rm");
                } else {
                    transaction.show(rmFragment);
                }
                break;
            }
            case R.id.tv_circle_jf: {
                rmTab.setTextColor(NO_SELECTED_COLOR);
                indicator1.setBackgroundResource(R.color.text_bg_color_white);
                jfTab.setTextColor(SELECTED_COLOR);
                indicator2.setBackgroundResource(R.color.text_bg_color);
                myTab.setTextColor(NO_SELECTED_COLOR);
                indicator3.setBackgroundResource(R.color.text_bg_color_white);
                gxyTab.setTextColor(NO_SELECTED_COLOR);
                indicator4.setBackgroundResource(R.color.text_bg_color_white);
                tnbTab.setTextColor(NO_SELECTED_COLOR);
                indicator5.setBackgroundResource(R.color.text_bg_color_white);
                if (jfFragment == null) {
                    jfFragment = new JFFragment();
                    transaction.add(R.id.content_frame, jfFragment, "jf");
                    // jf receives tagInfos[0] under the key "value", only when at least one tag
                    // exists. With an empty list it is created with no arguments, and later visits
                    // only show it.
                    if (size > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", tagInfos.get(0));
                        jfFragment.setArguments(bundle);
                    }
                } else {
                    transaction.show(jfFragment);
                }
                break;
            }
            case R.id.tv_circle_my: {
                rmTab.setTextColor(NO_SELECTED_COLOR);
                indicator1.setBackgroundResource(R.color.text_bg_color_white);
                jfTab.setTextColor(NO_SELECTED_COLOR);
                indicator2.setBackgroundResource(R.color.text_bg_color_white);
                myTab.setTextColor(SELECTED_COLOR);
                indicator3.setBackgroundResource(R.color.text_bg_color);
                gxyTab.setTextColor(NO_SELECTED_COLOR);
                indicator4.setBackgroundResource(R.color.text_bg_color_white);
                tnbTab.setTextColor(NO_SELECTED_COLOR);
                indicator5.setBackgroundResource(R.color.text_bg_color_white);
                if (myFragment == null) {
                    myFragment = new MYFragment();
                    transaction.add(R.id.content_frame, myFragment, "my");
                    // my receives tagInfos[1], which needs at least two tags.
                    if (size > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", tagInfos.get(1));
                        myFragment.setArguments(bundle);
                    }
                } else {
                    transaction.show(myFragment);
                }
                break;
            }
            case R.id.tv_circle_gxy: {
                rmTab.setTextColor(NO_SELECTED_COLOR);
                indicator1.setBackgroundResource(R.color.text_bg_color_white);
                jfTab.setTextColor(NO_SELECTED_COLOR);
                indicator2.setBackgroundResource(R.color.text_bg_color_white);
                myTab.setTextColor(NO_SELECTED_COLOR);
                indicator3.setBackgroundResource(R.color.text_bg_color_white);
                gxyTab.setTextColor(SELECTED_COLOR);
                indicator4.setBackgroundResource(R.color.text_bg_color);
                tnbTab.setTextColor(NO_SELECTED_COLOR);
                indicator5.setBackgroundResource(R.color.text_bg_color_white);
                if (gxyFragment == null) {
                    gxyFragment = new GXYFragment();
                    transaction.add(R.id.content_frame, gxyFragment, "gxy");
                    // gxy receives tagInfos[2], which needs at least three tags.
                    if (size > 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", tagInfos.get(2));
                        gxyFragment.setArguments(bundle);
                    }
                } else {
                    transaction.show(gxyFragment);
                }

                break;
            }
            case R.id.tv_circle_tnb: {
                rmTab.setTextColor(NO_SELECTED_COLOR);
                indicator1.setBackgroundResource(R.color.text_bg_color_white);
                jfTab.setTextColor(NO_SELECTED_COLOR);
                indicator2.setBackgroundResource(R.color.text_bg_color_white);
                myTab.setTextColor(NO_SELECTED_COLOR);
                indicator3.setBackgroundResource(R.color.text_bg_color_white);
                gxyTab.setTextColor(NO_SELECTED_COLOR);
                indicator4.setBackgroundResource(R.color.text_bg_color_white);
                tnbTab.setTextColor(SELECTED_COLOR);
                indicator5.setBackgroundResource(R.color.text_bg_color);
                if (tnbFragment == null) {
                    tnbFragment = new TNBFragment();
                    transaction.add(R.id.content_frame, tnbFragment, "tnb");
                    // tnb receives tagInfos[3], which needs at least four tags.
                    if (size > 3) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", tagInfos.get(3));
                        tnbFragment.setArguments(bundle);
                    }
                } else {
                    transaction.show(tnbFragment);
                }
                break;
            }
        }
        transaction.commit();
    }

    /**
     * @param: transaction
     * @Description: 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks are needed because fragments are created lazily. A tab never opened has no
        // fragment to hide.
        if (rmFragment != null) {
            transaction.hide(rmFragment);
        }
        if (jfFragment != null) {
            transaction.hide(jfFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        if (gxyFragment != null) {
            transaction.hide(gxyFragment);
        }
        if (tnbFragment != null) {
            transaction.hide(tnbFragment);
        }
    }

    /**
     * @Description: 获取tab对应的flag
     */
    public void getCircleFlag() {
        // Cached entries are appended to the list. With 0, 1 or 2 entries the tags are also
        // requested from the server; with 3 or more no request is made.
        tagInfos.addAll(FileUtilss.getList("circle_home_tab"));
        if (tagInfos.size() < 3) {
            requestTags();
        }
    }

    private void requestTags() {
        // Endpoint is the circle base address plus "class/info/".
        String url = CircleConstants.cir_head_hrl + "class/info/";
        // The response is delivered as a String. JSON parsing is switched off below, so
        // CircleTagListener receives the raw text together with this activity.
        PostRequest request = new PostRequest<>(url,
                String.class,
                new CircleTagListener(this));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", CircleConstants.tag);
        // The sign value comes from CircleConstants for this context.
        params.put("sign",
                CircleConstants.getSign(this));
        // Sent under the key xywy_userid, taken from the current family user.
        params.put("xywy_userid",
                FamilyUserUtils.getCurrentUser(this).getUserid());
        request.setParams(params);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // The toast is centered on screen instead of at the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override reports the event to ActivityInfo around the call to super.
        ActivityInfo.exitActivity(); // 告诉activity利用onDestroy 退出
        super.onDestroy();
        ActivityInfo.exitActivity(); // 告诉Activity 利用onDestroy退出
    }

    @Override
    protected void onPause() {
        long time1 = SystemClock.uptimeMillis();
        // Pauses are reported with the class name and an uptime timestamp in milliseconds.
        ActivityInfo.pauseActivity(this.getClass().getName(), time1);
        long time = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(this.getClass().getName(), time);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInfo.startActivity(this.getClass().getName());
        ActivityInfo.startActivity(this.getClass().getName());
        super.onResume();

    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity(); // 利用stop退出
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        // Each outgoing intent is reported to ActivityInfo before it is passed on to super.
        ActivityInfo.startActivity(intent);
        ActivityInfo.startActivity(intent);
        super.startActivity(intent);
    }


}
