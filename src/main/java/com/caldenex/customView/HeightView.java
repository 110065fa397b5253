/*
 * A vertical ruler that the user drags up and down, with one centimetre for every 20px step. Every
 * tenth step carries a label of 230 minus its index, and labels stop at 120. The reading at the
 * view's vertical middle comes from the scroll offset and is posted to the Handler as message 1
 * carrying a string. The handler is used without a null check, so setHandler must be called before
 * the view first draws or scrolls.
 */
package com.caldenex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.caldenex.R;

/**
 * 竖直身高刻度尺，上下滑动选择身高，选中的值通过Handler发送
 */
public class HeightView extends FrameLayout {
    int halfHeight;
    int halfWidth;
    int[] heightValues = new int[110];
    float downX = 0, downY = 0;
    int currentHeight = 0;//对应测量值
    int selectedHeight = 0;//对应测量值
    /**
     * Together with halfHeight, this sets the lower scroll limit, 2200px, which is where 110 steps
     * read 120.
     */
    int maxHeight = 2200;
    private Context context;

    Paint linePaint, tenLinePaint;
    Paint indicatorPaint, indicatorTextPaint, markTextPaint;
    int initCount = 0;
    int moveCount = 0;
    int drawIndex = 0;
    private Handler handler;

    public HeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.find_line));
        linePaint.setStrokeWidth(6f);

        tenLinePaint = new Paint();
        tenLinePaint.setColor(context.getResources().getColor(R.color.start_bt_bg));
        tenLinePaint.setStrokeWidth(8f);
        tenLinePaint.setTextSize(35);

        markTextPaint = new Paint();
        markTextPaint.setColor(context.getResources().getColor(R.color.start_heigth_p10));
        markTextPaint.setStrokeWidth(8f);
        markTextPaint.setTextSize(35);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStrokeWidth(2f);

        indicatorTextPaint = new Paint();
        indicatorTextPaint.setColor(Color.RED);
        indicatorTextPaint.setStrokeWidth(6f);
        indicatorTextPaint.setTextSize(35);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                downX = event.getX();
                downY = event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        halfHeight = getMeasuredHeight() / 2;
        halfWidth = getMeasuredWidth() / 2;
    }

    @Override
    public void computeScroll() {
        computeHeightIndex();
    }

    public void computeHeightIndex() {
        // The step under the middle line: with halfHeight 400 and a scroll of 1000, 1400/20 gives
        // 70, and 230-70 = 160 is posted.
        currentHeight = (int) Math.round( (halfHeight + getScrollY()) / 20.0);
        // Posted on every draw and every computeScroll, even when the value has not changed.
        Message msg = handler.obtainMessage(1, (230 - currentHeight) + "");
        handler.sendMessage(msg);
        // 首次计算时滚动到默认位置
        if (initCount == 0) {
            scrollTo(getScrollX(), 120 * 10 - halfHeight);
        }
        initCount++;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                // The drag distance since the last event; dragging down is positive and lowers the
                // scroll, so the ruler moves with the finger.
                int movePostition = (int) (endY - downY);
                if (movePostition != 0) {
                    int newY = movePostition;

                    Log.i("movePostition", "movePostition:========halfHeight：" + halfHeight + "    maxHeight:" + maxHeight);

                    newY = getScrollY() - newY;
                    // Keeps the middle line between y=0 and y=maxHeight. With halfHeight 400 the
                    // scroll stays within -400..1800, so readings run from 230 down to 120.
                    if (newY <= -halfHeight) {
                        newY = -halfHeight;
                    } else if (newY >= maxHeight - halfHeight) {
                        newY = maxHeight - halfHeight;
                    }
                    Log.i("movePostition", "movePostition:========" + newY);
                    scrollTo(getScrollX(), newY);
                }

                // Resetting the reference point each time keeps every move event an increment
                // rather than a total.
                downX = event.getX();
                downY = event.getY();
                moveCount++;
                break;
            case MotionEvent.ACTION_UP:
                // Posts the last value computed during scrolling once the finger lifts.
                Message msg = handler.obtainMessage(1, (230 - currentHeight) + "");
                handler.sendMessage(msg);
                break;

        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws 230 ticks 20px apart. Every fifth is longer, and every tenth is longest and gets a
        // label only while the value is at least 120, that is for i up to 110.
        for (int i = 0; i < 230; i++) {
            drawIndex = i;
            canvas.drawLine(0, i * 20, 50, i * 20, linePaint);
            if (i % 5 == 0) {
                canvas.drawLine(0, i * 20, 80, i * 20, linePaint);
                if (i % 10 == 0) {
                    canvas.drawLine(0, i * 20, 140, i * 20, tenLinePaint);
                    if (230 - i >= 120)
                        drawRotatedText(canvas, (230 - i) + "cm", 190f, i * 20, markTextPaint, -90);
                }
            }
        }
        // Works out the reading again after each redraw, so scrolls caused by dragging or scrollTo
        // are reported.
        computeHeightIndex();
        super.onDraw(canvas);
    }


    /**
     * Rotates the canvas about the text anchor, draws, then turns it back so later lines are
     * unaffected; at -90° the label reads from bottom to top.
     */
    void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0)
            canvas.rotate(angle, x, y);
        canvas.drawText(text, x, y, paint);
        if (angle != 0)
            canvas.rotate(-angle, x, y);
    }
}
