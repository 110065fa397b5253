/*
 * Event object that pairs a type code with a tab code, so one event can both name an action and
 * name a target tab. The TAB_ codes run from 1001 to 1005 and the TYPE_ codes from 1 to 7, so the
 * two sets never collide.
 */
package com.caldenex.eventbus;

/**
 * 切换底部Tab
 */

public class FrameWorkEvents {


    /**
     * 设备Tab
     */
    public static final int TAB_DEVICE = 1001;
    /**
     * 问诊Tab
     */
    public static final int TAB_WINDOW = 1002;

    /**
     * 圈子Tab
     */
    public static final int TAB_CIRCLE = 1003;
    /**
     * 发现Tab
     */
    public static final int TAB_FOUND = 1004;

    /**
     * 我的Tab
     */
    public static final int TAB_MIME = 1005;

    public static final int TYPE_CHNAGE_TAB = 1;

    /**
     * 重新加载
     */
    public static final int TYPE_RELOAD_DATA = 2;

    /**
     * 手环转台通知
     */
    public static final int TYPE_XIANGSHAN_CONNECT = 3;

    /**
     * 断开血压计
     */
    public static final int TYPE_DISCONECT_BLOOD_SCREEN = 4;

    public static final int TYPE_DATA_BRA_CHANGE = 5;

    public static final int TYPE_DATA_CHANGE = 6;

    public static final int TYPE_HOME_TAB_MESSAGE = 7;

    /**
     * Defaults to 0, which matches no TYPE_ constant, until setType is called.
     */
    int type;

    int tab;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
