package com.caldenex.device.adapter;

/** 睡眠曲线列表的适配器：BraceletSleepFragment 只声明了它的字段，曲线代码没有用到它。 */
public class SleepCurveAdapter {
}
