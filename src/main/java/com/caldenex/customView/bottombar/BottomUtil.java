package com.caldenex.customView.bottombar;

import com.caldenex.eventbus.FrameWorkEvents;

import de.greenrobot.event.EventBus;

/** The device screens' bottom bar of latest readings. */
public class BottomUtil {

    /** A reading was added: the screens showing the bar refresh it (FrameWorkEvents TYPE_DATA_CHANGE). */
    public static void notifyDataChange() {
        FrameWorkEvents events = new FrameWorkEvents();
        events.setType(FrameWorkEvents.TYPE_DATA_CHANGE);
        EventBus.getDefault().post(events);
    }
}
