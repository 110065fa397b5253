/*
 * Sets the shared Chinese typeface from TextTypeFace when the view is built from layout XML, so
 * all instances share one font object.
 */
package com.caldenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's Chinese font. */
public class TextFZLTView extends TextView {

    public TextFZLTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TextTypeFace.chineseTypeFace(context));
    }
}
