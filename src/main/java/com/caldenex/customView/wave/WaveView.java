/*
 * Draws the water level as a filled shape whose height is progress percent of the view, with a
 * wavy top edge. setProgress clamps the value and asks for a redraw. onDraw rebuilds the single
 * reused path from the current size and progress on every call. SavedState carries progress across
 * recreation by writing it into the parcel after the superclass state.
 */
package com.caldenex.customView.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.caldenex.R;

import unnamed.WaveViewSavedStateCreator;

/**
 * 喝水进度：水位占视图高度的 progress%（0～100），水面是一道波浪。
 */
public class WaveView extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // This is the y of the water surface measured from the top: a height of 400 and progress
        // of 25 give 400 - 100 = 300.
        float top = height - height * progress / 100f;
        float waveLength = width / 2f;
        path.reset();
        path.moveTo(0, top);
        for (float x = 0; x < width; x += waveLength) {
            // Each pair of curves spans one wavelength, first bending above the surface line and
            // then below it. Because waveLength is half the width, the loop runs twice and draws
            // two waves.
            path.rQuadTo(waveLength / 4, -12, waveLength / 2, 0);
            path.rQuadTo(waveLength / 4, 12, waveLength / 2, 0);
        }
        // Goes down the right edge and back along the bottom, so everything below the waves is
        // filled.
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        paint.setColor(getResources().getColor(R.color.od_blue));
        canvas.drawPath(path, paint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.progress = progress;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setProgress(saved.progress);
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new WaveViewSavedStateCreator();
        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads progress right after the superclass state, in the same order writeToParcel writes
         * them.
         */
        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }
    }
}
