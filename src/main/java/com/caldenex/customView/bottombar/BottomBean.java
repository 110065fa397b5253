/*
 * Plain holder filled by BottomUtil for each device and drawn by BottomAdapter; value is
 * ready-made display text, "0" when there is no reading.
 */
package com.caldenex.customView.bottombar;

/** One tile of the record hub's device grid: the device, its newest reading and when it was taken. */
public class BottomBean {
    public String deviceName;
    public String value;
    /** Time of the newest reading (ms), 0 when there is none. */
    public long timeStamp;
    /** The device has readings or was connected once. */
    public boolean opened;
}
