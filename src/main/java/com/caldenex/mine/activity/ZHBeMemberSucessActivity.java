/*
 * Shows the membership-success screen, where the top bar sits over a background image shown at the
 * image's own proportions. After the first layout pass, TopbarResizer runs with this activity and
 * uses the image's aspect ratio from getAspectRatio; ivBg and flTopbar are public so it can reach
 * them.
 */
package com.caldenex.mine.activity;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;

import unnamed.TopbarListener;
import unnamed.TopbarResizer;

/**
 * 开通会员成功：顶部背景图按图片比例显示，标题栏叠在图上
 */
public class ZHBeMemberSucessActivity extends BaseActivity {

    public ImageView ivBg;
    public FrameLayout flTopbar;

    public static float getAspectRatio(ZHBeMemberSucessActivity activity) {
        Drawable bg = activity.ivBg.getDrawable();
        // Intrinsic width over height as a float; for example a 750 by 400 image gives 1.875. The
        // cast keeps the fraction that integer division would drop.
        return (float) bg.getIntrinsicWidth() / bg.getIntrinsicHeight();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_zh_be_member_success;
    }

    @Override
    public void initView() {
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        flTopbar = (FrameLayout) findViewById(R.id.fl_topbar);
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle("开通成功");
        topbar.setTopbarListener(new TopbarListener(this));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Posting to the image view runs the resizer after the view is laid out, when its size is
        // known.
        ivBg.post(new TopbarResizer(this));
    }
}
