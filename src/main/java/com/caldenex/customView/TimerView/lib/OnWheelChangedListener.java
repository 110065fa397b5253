/*
 * WheelView calls this from setCurrentItem, after the change, with the previous and new item
 * indexes.
 */
package com.caldenex.customView.TimerView.lib;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
