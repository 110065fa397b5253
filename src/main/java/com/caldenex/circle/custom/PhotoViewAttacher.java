package com.caldenex.circle.custom;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import unnamed.PhotoLongPressListener;

/**
 * 让 ImageView 可双指缩放(1 到 3 倍)、拖动和长按
 */
public class PhotoViewAttacher implements View.OnTouchListener, FroyoGestureDetector.OnGestureListener {

    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private final Matrix mSuppMatrix = new Matrix();
    private final FroyoGestureDetector mScaleDragDetector;
    private final GestureDetector mGestureDetector;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        mScaleDragDetector = new FroyoGestureDetector(imageView.getContext(), this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new PhotoLongPressListener(this));
    }

    public static View.OnLongClickListener getLongClickListener(PhotoViewAttacher attacher) {
        return attacher.mLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        mScaleDragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (getScale() > MIN_SCALE) {
            mSuppMatrix.postTranslate(dx, dy);
            mImageView.setImageMatrix(mSuppMatrix);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale() * scaleFactor;
        if (scale > MAX_SCALE) {
            scaleFactor = MAX_SCALE / getScale();
        } else if (scale < MIN_SCALE) {
            scaleFactor = MIN_SCALE / getScale();
        }
        mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        if (getScale() <= MIN_SCALE) {
            mSuppMatrix.reset();
        }
        mImageView.setImageMatrix(mSuppMatrix);
    }
}
