/*
 * Shows a tab label whose selected state, background drawable and text colour change together
 * through setStatus; the constructor starts it unselected.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldenex.R;

/** Week/month/year tab: a text whose background and colour show whether it is the chosen one. */
public class TextSelectorView extends TextView {

    public TextSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        // The view's own selected state is set too, so anything reading isSelected agrees with the
        // look.
        setSelected(selected);
        setBackgroundResource(selected ? R.drawable.img_text_select : R.drawable.img_text_unselect);
        setTextColor(selected ? 0xff7478d1 : 0xffffffff);
    }
}
