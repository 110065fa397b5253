/*
 * Owns one RequestQueue built from MyApplication's instance. Every add or cancel goes through
 * getQueue, which rebuilds the queue if that instance changes. Requests are tagged when added, so
 * one cancelRequest call cancels every request that carries the same tag.
 */
package com.caldenex.utils.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.caldenex.base.MyApplication;

/** The app's one Volley queue: requests are added under a tag and cancelled by it. */
public class VolleyManager {

    private static RequestQueue queue;
    private static Context queueContext;

    private VolleyManager() {
    }

    private static synchronized RequestQueue getQueue() {
        Context context = MyApplication.getInstance();
        // A new application instance gets a new queue. The old queue is stopped so its dispatch
        // threads end, and requests still waiting in it do not run.
        if (queue == null || queueContext != context) {
            if (queue != null) {
                queue.stop();
            }
            queue = Volley.newRequestQueue(context);
            queueContext = context;
        }
        return queue;
    }

    public static <T> void addRequest(Request<T> request, Object tag) {
        // The tag is set before the request is queued, so cancelRequest(tag) can reach it at any
        // point. A cancelled request delivers no callback.
        request.setTag(tag);
        getQueue().add(request);
    }

    public static void cancelRequest(Object tag) {
        getQueue().cancelAll(tag);
    }
}
