package com.caldenex.devices;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's bound click listeners share one static "enabled" flag that a click clears and a
 * posted runnable sets again; a test that ends before its looper runs that runnable leaves every
 * later bound click ignored. Tests that click bound views set it first.
 */
final class Clicks {

    private Clicks() {
    }

    static void enable() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
