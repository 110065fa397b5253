/*
 * Polls a live stream's status on a one-second delay. start schedules run on its Handler, and run
 * asks LiveStatusManager for the status of the stored activity and live ids. It passes a
 * LiveStatusHeartBeatsCallback built around this object, which reads and updates the fields
 * through the static accessors. After destory, start and run do nothing.
 */
package com.lecloud.dispatcher.state;

import android.os.Handler;

import com.lecloud.LeConstants;
import com.lecloud.entity.LiveStatusCallback;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.HashSet;
import java.util.Set;

import unnamed.LiveStatusHeartBeatsCallback;

public class LiveStatusHeartBeats implements Runnable {

    private Handler handler;

    private String activityId;

    private String liveId;

    private JavaJsProxy jsProxy;

    private LiveStatusCallback callback;

    private boolean destroyed;

    /**
     * Holds -1 until setLiveStatus stores a value.
     */
    private int liveStatus = -1;

    private Set<Integer> watchIds = new HashSet<Integer>();

    // Accessors for the status callback, which lives outside this package
    public static int setLiveStatus(LiveStatusHeartBeats beats, int liveStatus) {
        beats.liveStatus = liveStatus;
        return liveStatus;
    }

    public static LiveStatusCallback getCallback(LiveStatusHeartBeats beats) {
        return beats.callback;
    }

    public static boolean isDestroyed(LiveStatusHeartBeats beats) {
        return beats.destroyed;
    }

    public static String getLiveId(LiveStatusHeartBeats beats) {
        return beats.liveId;
    }

    public static int getLiveStatus(LiveStatusHeartBeats beats) {
        return beats.liveStatus;
    }

    public static Set getWatchIds(LiveStatusHeartBeats beats) {
        return beats.watchIds;
    }

    public LiveStatusHeartBeats(String activityId, String liveId, JavaJsProxy jsProxy,
            LiveStatusCallback callback) {
        this.activityId = activityId;
        this.liveId = liveId;
        this.jsProxy = jsProxy;
        this.callback = callback;
        // The no-argument Handler uses the constructing thread's Looper, so this must be built on
        // a thread that has one, and run executes on that thread.
        this.handler = new Handler();
    }

    public void start() {
        if (!destroyed) {
            try {
                // Removing everything first keeps at most one run pending, so calling start twice
                // within a second still gives a single query.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, 1000L);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    public void run() {
        // run does not repost itself, so another poll happens only when start is called again.
        if (!destroyed) {
            LiveStatusManager.getActiveLiveStatus(activityId, liveId, "", LeConstants.getContext(),
                    jsProxy, new LiveStatusHeartBeatsCallback(this));
        }
    }

    public void addWatch(Integer... ids) {

        // Replaces the whole set rather than adding to it; duplicate ids collapse, and calling
        // with no arguments leaves it empty.
        watchIds.clear();
        for (Integer id : ids) {
            watchIds.add(id);
        }
    }

    public void destory() {

        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
