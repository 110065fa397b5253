/*
 * Records screen lifecycle events as text lines in one static list, such as "pause Main 1200" for
 * pauseActivity("Main", 1200). Each hook formats one line and appends it through the synchronized
 * add. getTrace copies the list under the same lock, so a reader on another thread gets a stable
 * snapshot that later events don't change.
 */
package com.welvilio.agent.android.harvest;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitoring agent's activity hooks, which the app's screens call from their lifecycle
 * methods. The agent itself is not in the build: the hooks keep the trace they report
 * (newest last) for whoever reads it.
 */
public class ActivityInfo {

    /**
     * Grows with every hook call; nothing here clears or trims it.
     */
    private static final List<String> trace = new ArrayList<>();

    private ActivityInfo() {
    }

    private static synchronized void add(String event) {
        trace.add(event);
    }

    public static synchronized List<String> getTrace() {
        return new ArrayList<>(trace);
    }

    public static void startActivity(String name) {
        add("start " + name);
    }

    public static void startActivity(Intent intent) {
        // An explicit intent logs its target class name. An implicit one logs its action, which
        // may be null and then gives "launch null".
        add("launch " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
    }

    public static void pauseActivity(String name, long uptime) {
        add("pause " + name + " " + uptime);
    }

    public static void stopActivity() {
        add("stop");
    }

    public static void finishActivity(String name) {
        add("finish " + name);
    }

    public static void exitActivity() {
        add("exit");
    }
}
