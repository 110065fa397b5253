/*
 * Builds one report tile in code and fills it from a NineDataBean. The constructor stacks an icon
 * and four centred text views in a vertical LinearLayout, in the order icon, name, value,
 * standard, describe, because each text() call appends its view as it is made. setNineDataBean
 * then writes each field of the bean into its view and picks the value colour from status.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tile of the body-composition report: icon, name, value with its status word (coloured by
 * status: -1 low, 0 standard, 1 high), the standard range and what the value means.
 */
public class NineCustomView extends LinearLayout {

    public static class NineDataBean {
        public String data;
        public String describe;
        public String name;
        public String standard;
        public String status_desc;
        public int status;
        public int img;
    }

    private final ImageView icon;
    private final TextView nameText;
    private final TextView valueText;
    private final TextView standardText;
    private final TextView describeText;

    public NineCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 8 dp of padding turned into pixels; on a screen of density 2 this is 16 px on every
        // side.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        addView(icon);
        nameText = text(context, 14, 0xff333333);
        valueText = text(context, 16, 0xff333333);
        standardText = text(context, 11, 0xff999999);
        describeText = text(context, 11, 0xff999999);
    }

    /**
     * Makes a centred text view with the size in sp and the given colour and appends it to this
     * layout, so the order of calls in the constructor fixes the order on screen.
     */
    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        addView(view);
        return view;
    }

    public void setNineDataBean(NineDataBean bean) {
        icon.setImageResource(bean.img);
        nameText.setText(bean.name);
        // data and status_desc are joined by one space; a null field shows as the word null, since
        // string concatenation writes null that way.
        valueText.setText(bean.data + " " + bean.status_desc);
        // Any status other than -1 or 1 takes the standard colour, not only 0.
        valueText.setTextColor(bean.status == -1 ? 0xff53c5e5 : bean.status == 1 ? 0xfff6446e : 0xff77c767);
        // standard is read as HTML, so markup in it is rendered rather than shown as text.
        standardText.setText(Html.fromHtml(bean.standard));
        describeText.setText(bean.describe);
    }
}
