/*
 * Adapts a no-argument callback into a View.OnClickListener, so it can be passed to the dialog
 * setters. The clicked view is dropped.
 */
package com.caldenex.utils.dialog;

import android.view.View;

/** A dialog button callback written as callback() instead of onClick(View). */
public abstract class MyDialogCallback implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        callback();
    }

    protected abstract void callback();
}
