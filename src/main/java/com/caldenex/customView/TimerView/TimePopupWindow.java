/*
 * Uses the same popup layout as the options picker, but its wheels are run by a WheelTime built
 * for the requested Type. The showAtLocation overload taking a Date presets the wheels before
 * showing. Submit reads the wheels back as a Date for the listener, and either button dismisses.
 */
package com.caldenex.customView.TimerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caldenex.R;
import com.caldenex.customView.TimerView.lib.WheelTime;

import java.util.Date;

/** Bottom popup picking a date or a time of day; 确定 hands the picked time to the listener. */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        wheelTime = new WheelTime((LinearLayout) view.findViewById(R.id.ll_picker_wheels), type);
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_picker_submit).setOnClickListener(this);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        // A null date presets the wheels to the current time.
        wheelTime.setTime(date == null ? new Date() : date);
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        // Cancel, or a missing listener, only dismisses.
        if (v.getId() == R.id.tv_picker_submit && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(wheelTime.getTime());
        }
        dismiss();
    }
}
