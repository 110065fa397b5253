/*
 * Carries a single Activity reference as a public field.
 */
package com.caldenex.window.bean;

import android.app.Activity;

public class DoctorClose {

    public Activity activity;
}
