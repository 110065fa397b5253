/*
 * Inflates back, title and next texts into itself and gives the back and next texts click
 * listeners built with this bar. A screen registers its TopBarClickListener through
 * setTopbarListener, and the public clickListener field holds it.
 */
package com.caldenex.customView.Topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenex.R;

import unnamed.TopbarBackButtonListener;
import unnamed.TopbarNextButtonListener;

/** Title bar with a back button, a title and an optional next button (shown once it has text). */
public class Topbar extends RelativeLayout {

    /**
     * Null until setTopbarListener runs.
     */
    public TopBarClickListener clickListener;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvNext;

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.bar_bg);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.bar_height));
        LayoutInflater.from(context).inflate(R.layout.view_topbar, this, true);
        tvBack = (TextView) findViewById(R.id.tv_topbar_back);
        tvTitle = (TextView) findViewById(R.id.tv_topbar_title);
        tvNext = (TextView) findViewById(R.id.tv_topbar_next);
        tvBack.setOnClickListener(new TopbarBackButtonListener(this));
        tvNext.setOnClickListener(new TopbarNextButtonListener(this));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setNextText(String text) {
        // Setting text also makes the next text visible, and nothing in this class hides it again.
        tvNext.setText(text);
        tvNext.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through getColor.
     */
    public void setNextTextColor(int colorRes) {
        tvNext.setTextColor(getResources().getColor(colorRes));
    }

    public void setTopbarListener(TopBarClickListener listener) {
        clickListener = listener;
    }
}
