/*
 * A ChoiceDialog with three labeled buttons, all routed to one onClick. Without a listener, any
 * button just dismisses. With a listener, each button calls its own method, and the listener is
 * responsible for closing the dialog.
 */
package com.caldenex.utils.dialog;

import android.content.Context;
import android.view.View;

/** Offer to add a device: add (yep), not now (none) or learn about the device (seeDevice). */
public class SwitchDialog extends ChoiceDialog {

    public interface SwitchListener {
        void yep();

        void none();

        void seeDevice();
    }

    private SwitchListener switchListener;

    public SwitchDialog(Context context) {
        super(context);
        confirmText.setText("立即添加");
        cancelText.setText("暂不添加");
        thirdText.setText("了解设备");
        thirdText.setVisibility(View.VISIBLE);
        // Routes the third button to the same onClick as the other two.
        thirdText.setOnClickListener(this);
    }

    public void setSwitchCallback(SwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, no branch calls dismiss.
        if (switchListener == null) {
            dismiss();
        } else if (v == confirmText) {
            switchListener.yep();
        } else if (v == cancelText) {
            switchListener.none();
        } else {
            // Any view other than confirm and cancel, in practice thirdText, leads here.
            switchListener.seeDevice();
        }
    }
}
