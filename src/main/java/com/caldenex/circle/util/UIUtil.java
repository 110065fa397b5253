/*
 * Builds and shows a dialog pinned to the bottom of the screen, with one row per DialogItem
 * stacked vertically. Each row is inflated from the item's own layout, and its text view gets the
 * item's title and a click listener that holds the dialog and the item.
 */
package com.caldenex.circle.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.circle.widget.DialogItem;

import java.util.List;

import unnamed.BottomDialogItemClickListener;

/**
 * 从底部弹出的选项对话框
 */
public class UIUtil {

    public static Dialog showBottomDialog(Activity activity, List<DialogItem> items) {
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (DialogItem item : items) {
            // Each item's layout must contain a TextView with id android.R.id.text1; otherwise the
            // cast or the setText call fails.
            View view = View.inflate(activity, item.getViewId(), null);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setText(item.getTitle());
            // Only the text view is made clickable, not the whole inflated row.
            text.setOnClickListener(new BottomDialogItemClickListener(dialog, item));
            content.addView(view);
        }
        // Has to come before setContentView, or Android throws an AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gravity and full-width layout are applied to the window after the content is set, so the
        // dialog spans the screen width at the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Returned already showing, so the caller can dismiss it.
        return dialog;
    }
}
