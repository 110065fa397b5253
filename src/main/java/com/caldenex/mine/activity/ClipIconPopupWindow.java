/*
 * Bottom sheet for choosing a new avatar source. Its three rows all call the listener given to the
 * constructor, which tells them apart by view id; show anchors the sheet to the bottom of the
 * owning activity's window.
 */
package com.caldenex.mine.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.caldenex.R;

/** Bottom popup for a new avatar: take a photo, pick one from the album, or cancel; each tap goes to the listener. */
public class ClipIconPopupWindow extends PopupWindow {

    private final Activity activity;

    public ClipIconPopupWindow(Activity activity, View.OnClickListener listener) {
        // The last argument makes the popup focusable, so it takes key events such as back while
        // open.
        super(View.inflate(activity, R.layout.popup_clip_icon, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A background, even a fully transparent one, is needed so touches outside the popup and
        // the back key can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Camera, album and cancel share one listener; cancel is not handled here, so the listener
        // must dismiss the popup itself.
        for (int id : new int[]{R.id.tv_photo_camera, R.id.tv_photo_album, R.id.tv_photo_cancel}) {
            getContentView().findViewById(id).setOnClickListener(listener);
        }
    }

    public void show() {
        // The decor view only supplies a window token; Gravity.BOTTOM with zero offsets puts the
        // full-width sheet at the bottom of the screen.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
