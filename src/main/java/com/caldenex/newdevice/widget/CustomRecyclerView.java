/*
 * Paints an empty-state message straight onto the RecyclerView's canvas after
 * setIsHaveData(false); while data is flagged present its onDraw paints nothing. initAttributes
 * reads the message and color and builds the paint that onDraw then relies on.
 */
package com.caldenex.newdevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.caldenex.R;
import com.caldenex.customView.util.DensityUtil;
import com.caldenex.widget.TextTypeFace;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Never null once initAttributes has run, since a missing attribute falls back to an empty
     * string.
     */
    private String emptyText = "";
    private TextPaint textPaint;
    private int textColor;
    private Context context;
    private int textPadding;
    /**
     * Starts true, so no message appears until setIsHaveData(false) is called.
     */
    private boolean hasData = true;

    public CustomRecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Only this constructor reads attributes. The single-argument one uses the defaults; the
     * three-argument one leaves textPaint and context unset.
     */
    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // 0xffffff has a zero alpha byte, so the background is fully transparent.
        setBackgroundColor(0xffffff);

        // Index 2 supplies the message and index 0 its color, white by default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoneDataRecyclerView);
        emptyText = typedArray.getString(2);
        if (emptyText == null) {
            emptyText = "";
        }

        textColor = typedArray.getColor(0, 0xffffffff);

        textPaint = new TextPaint();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.sp2px(context, 18f));
        textPaint.setColor(textColor);
        textPaint.setTypeface(TextTypeFace.chineseTypeFace(context));

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each character is drawn at the same x, the centered start of the whole text, and the
        // canvas then shifts right by one wide glyph's width plus 2 dp, so characters sit at fixed
        // intervals; textStartX, 370 dp, acts as the vertical offset added to half the line
        // height.
        if (!hasData) {
            float textWidth = textPaint.measureText(emptyText);
            float lineWidth = textPaint.measureText("您");

            float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
            float textStartX = DensityUtil.dip2px(context, 370f);
            float padding = DensityUtil.dip2px(context, 2f);

            for (int i = 0; i < emptyText.length(); i++) {

                canvas.drawText(String.valueOf(emptyText.charAt(i)), this.getMeasuredWidth() / 2 - textWidth / 2, textHeight / 2 + textStartX, textPaint);
                canvas.translate(lineWidth + padding, 0);
            }

        }

    }

    /**
     * Stores the flag and requests a redraw so the message appears or disappears.
     */
    public void setIsHaveData(boolean hasDate) {
        this.hasData = hasDate;
        invalidate();
    }
}
