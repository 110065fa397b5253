/*
 * A title-less two-choice dialog built from dialog_data_record. setContentView already runs in the
 * constructor, so setTipStr, setRightStr and setImageResource can retune the texts and icons
 * afterwards.
 */
package com.caldenex.window.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;

/**
 * Asks how to add a record: measure now with the device (left) or the right-hand choice, by
 * default manual input. Each choice closes the dialog and goes to the listener.
 */
public class DataRecordDialog extends Dialog implements View.OnClickListener {

    public interface DialogOnClickLister {
        void onImmediatelyMeasure();

        void onManualInput();
    }

    private DialogOnClickLister listener;

    public DataRecordDialog(Context context, DialogOnClickLister listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature must come before setContentView; Android throws if it is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_data_record);
        findViewById(R.id.ll_record_left).setOnClickListener(this);
        findViewById(R.id.ll_record_right).setOnClickListener(this);
    }

    public void setTipStr(String tip) {
        ((TextView) findViewById(R.id.tv_record_tip)).setText(tip);
    }

    public void setRightStr(String text) {
        ((TextView) findViewById(R.id.tv_record_right)).setText(text);
    }

    /**
     * Sets both icons in one call, left then right; pass the current resource again to keep one
     * unchanged.
     */
    public void setImageResource(int leftRes, int rightRes) {
        ((ImageView) findViewById(R.id.iv_record_left)).setImageResource(leftRes);
        ((ImageView) findViewById(R.id.iv_record_right)).setImageResource(rightRes);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback lets the listener open another dialog or screen without
        // this one still showing.
        dismiss();
        // Only the two panels are wired, so anything that is not the left panel is the right one
        // and counts as manual input.
        if (v.getId() == R.id.ll_record_left) {
            listener.onImmediatelyMeasure();
        } else {
            listener.onManualInput();
        }
    }
}
