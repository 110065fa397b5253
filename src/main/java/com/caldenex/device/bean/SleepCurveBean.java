/*
 * Pairs a timestamp with a float height in two public mutable fields, without accessors.
 */
package com.caldenex.device.bean;

public class SleepCurveBean {
	public long timeStamp;
	public float height;
}
