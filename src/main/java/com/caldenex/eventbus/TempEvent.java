/*
 * Carries a single Class reference given at construction; it may be null, and setActivityClass can
 * replace it.
 */
package com.caldenex.eventbus;

public class TempEvent {
    private Class<?> activityClass = null;

    public TempEvent(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
