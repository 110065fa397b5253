/*
 * Runs a 300 ms accelerating 3D rotation on a view to swing it in (90 to 0 degrees) or out (0 to
 * -90 degrees). Each public overload ends in startRotation, which builds a Rotate3dAnimation
 * pivoted on the default display's centre, keeps the last frame and reports the end through an
 * optional wrapped listener.
 */
package com.caldenex.newdevice.widget;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import unnamed.AnimationFinishedWrapper;

public class ActivitySwitcher {
    private static final float CAMERA_DEPTH = 400f;//视角高度
    private static final int ANIMATION_DURATION = 300;

    public static void animationIn(View v, WindowManager windowManager) {
        animationIn(v, windowManager, null);
    }

    public static void animationIn(View v, WindowManager windowManager, AnimationFinishedListener listener) {
        startRotation(90, 0, false, v, windowManager, listener);
    }

    public static void animationOut(View v, WindowManager windowManager) {
        animationOut(v, windowManager, null);
    }

    public static void animationOut(View v, WindowManager windowManager, AnimationFinishedListener listener) {
        startRotation(0, -90, false, v, windowManager, listener);
    }

    private static void startRotation(float start, float end, boolean inFromRight, View v, WindowManager windowManager, AnimationFinishedListener listener) {
        Display display = windowManager.getDefaultDisplay();
        // The pivot comes from the whole display, not from the view's own bounds.
        float centerX = display.getWidth() / 2.0f;
        float centerY = display.getHeight() / 2.0f;
        Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, CAMERA_DEPTH, inFromRight);
        rotation.reset();
        rotation.setDuration(ANIMATION_DURATION);
        // Keeps the end angle after the run, so a view sent out stays turned to -90 degrees until
        // another animation replaces it.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        if (listener != null)
            rotation.setAnimationListener(new AnimationFinishedWrapper(listener));
        // Stops any rotation still running on the view before the new one starts.
        v.clearAnimation();
        v.startAnimation(rotation);
    }

    public interface AnimationFinishedListener {
        void onAnimationFinished();
    }
}
