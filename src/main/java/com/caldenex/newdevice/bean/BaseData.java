/*
 * Plain mutable holder with public fields; callers fill it field by field. timeStamp is in
 * milliseconds.
 */
package com.caldenex.newdevice.bean;

/**
 * One point of a history curve or bar chart: when it was taken, its value, and whether the chart
 * labels its date.
 */
public class BaseData {
    public long timeStamp;
    public float data;
    public boolean isDateVisiable;
}
