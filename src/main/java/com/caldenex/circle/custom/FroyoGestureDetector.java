/*
 * Turns touch events into pinch-scale and one-finger drag callbacks on mListener. Scaling goes
 * through a ScaleGestureDetector wrapped by FroyoScaleListener. Drags are computed here from the
 * previous event's coordinates.
 */
package com.caldenex.circle.custom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import unnamed.FroyoScaleListener;

/**
 * 双指缩放(ScaleGestureDetector)和单指拖动，交给 mListener
 */
public class FroyoGestureDetector {

    public interface OnGestureListener {
        void onDrag(float dx, float dy);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    public OnGestureListener mListener;
    private final ScaleGestureDetector mDetector;
    private float mLastTouchX, mLastTouchY;

    public FroyoGestureDetector(Context context, OnGestureListener listener) {
        mListener = listener;
        mDetector = new ScaleGestureDetector(context, new FroyoScaleListener(this));
    }

    public boolean isScaling() {
        return mDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees the event first, so isScaling below already reflects this event.
        mDetector.onTouchEvent(ev);
        int index = ev.getPointerCount() - 1;
        // When the last pointer is the one lifting, the previous pointer is used instead, so the
        // stored position comes from a finger that stays down.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == index) {
            index--;
        }
        float x = ev.getX(index);
        float y = ev.getY(index);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!isScaling() && ev.getPointerCount() == 1) {
                    // A move from (100,200) to (110,195) reports onDrag(10,-5). Moves during a
                    // pinch, or with two fingers, are not reported as drags.
                    mListener.onDrag(x - mLastTouchX, y - mLastTouchY);
                }
                break;
        }
        // Updated on every event, DOWN included, so the first move measures from the touch-down
        // point.
        mLastTouchX = x;
        mLastTouchY = y;
        return true;
    }
}
