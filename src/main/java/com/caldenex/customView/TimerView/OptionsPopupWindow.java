/*
 * A focusable, full-width PopupWindow built from popup_picker, whose wheels are run by a
 * WheelOptions over the ll_picker_wheels container. Callers set the options, the label and the
 * starting indexes, then show it. Both buttons dismiss the popup.
 */
package com.caldenex.customView.TimerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caldenex.R;
import com.caldenex.customView.TimerView.lib.WheelOptions;

import java.util.ArrayList;

/** Bottom popup picking from an option list; 确定 hands the picked indexes to the listener. */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final WheelOptions wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        wheelOptions = new WheelOptions((LinearLayout) view.findViewById(R.id.ll_picker_wheels));
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_picker_submit).setOnClickListener(this);
    }

    public void setPicker(ArrayList<String> options) {
        wheelOptions.setPicker(options);
    }

    public void setLabels(String label) {
        wheelOptions.setLabels(label);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        optionsSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any click other than submit only dismisses. With no listener set, submit also just
        // dismisses.
        if (v.getId() == R.id.tv_picker_submit && optionsSelectListener != null) {
            int[] items = wheelOptions.getCurrentItems();
            // getCurrentItems has to return at least three entries, since all three are passed on.
            optionsSelectListener.onOptionsSelect(items[0], items[1], items[2]);
        }
        dismiss();
    }
}
