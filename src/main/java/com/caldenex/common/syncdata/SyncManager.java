/*
 * Posts PushEvents SJ_RELOAD on the default EventBus; it touches no stored data itself.
 */
package com.caldenex.common.syncdata;

import com.caldenex.eventbus.PushEvents;

import de.greenrobot.event.EventBus;

/** Tells the screens that show stored readings that the readings changed. */
public class SyncManager {

    public static void reloadData() {
        EventBus.getDefault().post(new PushEvents(PushEvents.SJ_RELOAD));
    }
}
