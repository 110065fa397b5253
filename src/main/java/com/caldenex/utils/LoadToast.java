/*
 * Draws a status label over the top of an activity. The constructor adds a hidden TextView to the
 * activity's content frame, and the chainable setters style it. show, success and error drive it
 * through a main-thread handler. The class is its own Runnable, whose run hides the label.
 */
package com.caldenex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldenex.R;

/**
 * A progress label laid over the top of the screen: show() displays the text, success() and
 * error() mark the outcome and hide it a second later.
 */
public class LoadToast implements Runnable {

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadToast(Context context) {
        view = new TextView(context);
        // 12 dp in pixels (24 at density 2) on the sides, with half that above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextColor(context.getResources().getColor(R.color.toast_text));
        view.setVisibility(View.GONE);
        // The context must be an Activity; the cast fails for any other context.
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public LoadToast setText(String text) {
        view.setText(text);
        return this;
    }

    public LoadToast setBackgroundColor(int color) {
        view.setBackgroundColor(color);
        return this;
    }

    public LoadToast setTranslationY(int pixels) {
        view.setTranslationY(pixels);
        return this;
    }

    public LoadToast show() {
        // A hide still pending from an earlier success or error is cancelled, so a new show is not
        // cut short.
        handler.removeCallbacks(this);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public void success() {
        finish(R.color.toast_success);
    }

    public void error() {
        finish(R.color.toast_error);
    }

    private void finish(int colorRes) {
        view.setBackgroundColor(view.getResources().getColor(colorRes));
        // Recolours the label at once and hides it 1000 ms later through run.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
