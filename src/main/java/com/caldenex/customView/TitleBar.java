/*
 * Inflates a back text, a title and a go text into itself. The back and go texts get touch
 * listeners and the bar gets a click listener, all built with this bar. Screens reach the texts
 * through the getters and call onClickBack so the back text finishes their activity.
 */
package com.caldenex.customView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenex.R;

import unnamed.TitleBarFinishClickListener;
import unnamed.TitleBarNoOpClickListener;
import unnamed.TitleBarSafeTouchListener;
import unnamed.TitleBarTouchAlphaListener;

/** Title bar of the older device screens: back text, title and a right-hand "go" text. */
public class TitleBar extends RelativeLayout {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvGo;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.bar_bg);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.bar_height));
        // attachToRoot true puts the layout's children into this bar, so the findViewById calls
        // below find them; they must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        tvBack = (TextView) findViewById(R.id.tv_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvGo = (TextView) findViewById(R.id.tv_titlebar_go);
        tvBack.setOnTouchListener(new TitleBarTouchAlphaListener(this));
        tvGo.setOnTouchListener(new TitleBarSafeTouchListener(this));
        // Setting a click listener also makes the bar clickable, so touches on its empty area stop
        // at the bar instead of reaching views behind it.
        setOnClickListener(new TitleBarNoOpClickListener(this));
    }

    public static TextView getLeftButton(TitleBar bar) {
        return bar.tvBack;
    }

    public static TextView getRightButton(TitleBar bar) {
        return bar.tvGo;
    }

    public TextView getTitle() {
        return tvTitle;
    }

    public TextView getTvBack() {
        return tvBack;
    }

    public TextView getGo() {
        return tvGo;
    }

    /** The back text finishes the given activity. */
    public void onClickBack(Activity activity) {
        // This replaces any earlier click listener on the back text, so the activity passed last
        // wins.
        tvBack.setOnClickListener(new TitleBarFinishClickListener(this, activity));
    }
}
