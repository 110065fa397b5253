/*
 * A picture bottom sheet. After the layout is set, the constructor pins the window to the bottom
 * edge, full width and only as tall as its content, then routes all four buttons to onClick.
 * onClick always dismisses first and then calls at most one listener method.
 */
package com.caldenex.window.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.caldenex.R;

/**
 * Bottom sheet for a picture: take one with the camera, pick one from the album or delete the
 * current one (hidden with setDelGone). Each choice closes the sheet and goes to the listener.
 */
public class SelectPhotoDialog extends Dialog implements View.OnClickListener {

    public interface SelectPhotoListener {
        void takePhoto();

        void selectPhoto();

        void deletePhoto();
    }

    private SelectPhotoListener listener;

    public SelectPhotoDialog(Activity activity, SelectPhotoListener listener) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_photo);
        Window window = getWindow();
        // Window gravity and size are set after setContentView. Without this the dialog would
        // float centred at its default width instead of sitting along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_select_photo).setOnClickListener(this);
        findViewById(R.id.tv_delete_photo).setOnClickListener(this);
        // Cancel is wired too, so its tap also passes through onClick and closes the sheet.
        findViewById(R.id.tv_cancel_photo).setOnClickListener(this);
    }

    /**
     * Works any time after construction because the layout is already inflated. GONE rather than
     * INVISIBLE, so the row also gives up its space.
     */
    public void setDelGone() {
        findViewById(R.id.tv_delete_photo).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Cancel and any other id fall to default: the sheet closes and the listener hears
        // nothing.
        switch (v.getId()) {
            case R.id.tv_take_photo:
                listener.takePhoto();
                break;
            case R.id.tv_select_photo:
                listener.selectPhoto();
                break;
            case R.id.tv_delete_photo:
                listener.deletePhoto();
                break;
            default:
                break;
        }
    }
}
