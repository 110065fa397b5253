/*
 * Keeps a counter value and, from construction on, schedules a LeTimerTask bound to this instance
 * on a java.util.Timer every second, starting immediately. pause cancels and drops the Timer, and
 * start builds a fresh one when none exists, so a pause then start pair restarts the schedule.
 * Listeners sit in a duplicate-free list that other code reads through the static getListeners.
 */
package com.lecloud.leutils.timer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.LeTimerTask;

/**
 * 
 * 类:LeTimer
 * 功能：计时器功能
 */
public class LeTimer
{
    protected static final String TAG = "LeTimer";
    
    private static final long INTERVAL_MS = 1000; // 每次间隔的时间（毫秒）
    
    private long time; // 当前的时间
    
    private Timer timer; // 计时器
    
    private List<ItimeChange> listeners; // 计时器监听者
    
    /**
     * 功能:构造方法 申请一个计时器并立即启动
     * @param time 初始时间
     */
    public LeTimer(long time)
    {
        this.time = time;
        timer = new Timer();
        listeners = new ArrayList<ItimeChange>();
        start();
    }
    
    /**
     * 设置时间
     * @param time 新的时间
     */
    public void reSetTime(long time)
    {
        // A value not larger than the current one is ignored, so the counter only moves forward
        // here; for a larger one the schedule is restarted around the change.
        if (getTime(this) < time)
        {// 仅当当前时间小于新的时间时才重新设置
            pause();
            this.time = time;
            start();
        }
    }
    
    /**
     * 功能：启动计时器
     */
    public void start()
    {
        if (timer == null)
        {
            timer = new Timer();
        }
        timer.schedule(new LeTimerTask(this), 0, INTERVAL_MS);
    }
    
    /**
     * 功能:暂停计时器
     */
    public void pause()
    {
        if (timer != null)
        {
            timer.cancel();
            // A cancelled Timer cannot accept new tasks, so it is dropped and start builds a new
            // one.
            timer = null;
        }
    }
    
    /**
     * 功能：注册时间变化监听器 添加当前的任务的监控
     * @param listener 时间变化监听器
     */
    public void registerChangeListener(ItimeChange listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }
    
    /**
     * 注销相关的任务监听器
     * @param listener 时间变化监听器
     */
    public void unRegisterChangeListener(ItimeChange listener)
    {
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
        
    }
    
    /**
     * Returns the live list itself, so callers see later registrations and changes they make
     * affect this timer.
     */
    public static List getListeners(LeTimer leTimer)
    {
        return leTimer.listeners;
    }
    
    public static long getTime(LeTimer leTimer)
    {
        return leTimer.time;
    }
    
    public static long advanceTime(LeTimer leTimer, long delta)
    {
        leTimer.time += delta;
        return getTime(leTimer);
    }
    
}
