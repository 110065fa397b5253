/*
 * Wraps one push action code; SJ_RELOAD is the only code defined, and setAction can replace it
 * later.
 */
package com.caldenex.eventbus;

/**
 * 推送事件
 */

public class PushEvents {
    int action;

    public static final int SJ_RELOAD = 1;


    public PushEvents(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
