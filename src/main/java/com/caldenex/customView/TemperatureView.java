/*
 * A circle holds water whose level follows the temperature, with a wave on the surface and the
 * value as text. Attaching starts a Timer that runs a TemperatureViewTask every 100 ms, and
 * detaching cancels it. refreshHandler and the static offset accessors let outside code read and
 * advance offset, and onDraw shifts the wave by it.
 */
package com.caldenex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.R;

import java.text.DecimalFormat;
import java.util.Timer;

import unnamed.TemperatureViewHandler;
import unnamed.TemperatureViewTask;

/**
 * 体温表盘：圆里的水位随温度升高（34℃空，42℃满），水面是一道缓慢移动的波浪，中间显示温度。
 */
public class TemperatureView extends View {
    private static final float MIN_TEMP = 34f;
    private static final float MAX_TEMP = 42f;
    private float temperature_value;
    private int offset;
    /**
     * onDraw maps an offset of maxOffset/2 to one full wavelength of shift.
     */
    private int maxOffset = 40;
    public Handler refreshHandler = new TemperatureViewHandler(this);
    private Timer timer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final DecimalFormat format = new DecimalFormat("0.0");

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The static accessors take the view as an argument, giving code outside the class access to
     * the private wave phase.
     */
    public static int getOffset(TemperatureView view) {
        return view.offset;
    }

    public static void setOffset(TemperatureView view, int offset) {
        view.offset = offset;
    }

    public static int getMaxOffset(TemperatureView view) {
        return view.maxOffset;
    }

    public static void increaseOffset(TemperatureView view) {
        view.offset++;
    }

    public void setTemperature_value(float value) {
        temperature_value = value;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
        // The first run comes after 100 ms, then every 100 ms, on the Timer's own thread rather
        // than the UI thread.
        timer.schedule(new TemperatureViewTask(this), 100, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - 4;
        // The fill share is clamped to 0..1. For example, 37.0 gives 3/8 = 0.375, putting the
        // water top a quarter radius below the centre.
        float level = Math.max(0f, Math.min(1f, (temperature_value - MIN_TEMP) / (MAX_TEMP - MIN_TEMP)));
        float waterTop = cy + radius - 2 * radius * level;
        float waveLength = radius;
        // With maxOffset 40, an offset of 10 moves the wave by half a wavelength, which is half
        // the radius.
        float shift = waveLength * offset / (maxOffset / 2f);
        wavePath.reset();
        // Each loop pass adds one wavelength as two quadratic halves, bending up and then down,
        // with control points 8 px off the water line.
        wavePath.moveTo(cx - radius - waveLength + shift, waterTop);
        for (float x = cx - radius - waveLength + shift; x < cx + radius; x += waveLength) {
            wavePath.rQuadTo(waveLength / 4, -8, waveLength / 2, 0);
            wavePath.rQuadTo(waveLength / 4, 8, waveLength / 2, 0);
        }
        // Closing down to the circle's bottom makes the area under the wave a fillable shape,
        // which the circular clip then trims.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.lineTo(cx - radius - waveLength, cy + radius);
        wavePath.close();
        canvas.save();
        Path clip = new Path();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        // Above 37.3 the water is red, otherwise blue.
        paint.setColor(getResources().getColor(temperature_value > 37.3f ? R.color.od_red : R.color.od_blue));
        canvas.drawPath(wavePath, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(getResources().getColor(R.color.od_gray));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.od_text));
        paint.setTextSize(radius / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(format.format(temperature_value) + "℃", cx, cy + radius / 9, paint);
    }
}
