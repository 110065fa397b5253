package com.caldenex.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.caldenex.R;

/**
 * Description: 能使内容竖直排列的scrollView
 */
public class MyScrollView extends ScrollView {
    public static boolean normal = true;
    /**
     * Looked up again on each touch, once children are attached; it may still be absent,
     * hence the null check below.
     */
    View circularView = findViewById(R.id.circular_view);

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    /**
     * 触摸点落在circular_view的竖直范围内时不消费事件，否则交给ScrollView滚动。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        circularView = findViewById(R.id.circular_view);
        if (circularView != null) {
            int top = (int) circularView.getTop();
            int bottom = (int) circularView.getBottom();
            // Touches exactly on the edges count as outside. Returning false hands the touch back
            // to the parent; any other touch scrolls the view.
            if (ev.getY() > top && ev.getY() < bottom) {
                return false;
            }
        }

        return super.onTouchEvent(ev);
    }
}
