/*
 * Collects the shared string keys and int result codes used across the device code: connection
 * status labels, action names for connect, connecting and disconnect events, source tags per
 * device kind, and fetch result codes. Most action strings are public static but not final, so any
 * code can reassign them at runtime, and readers see the current value rather than a compiled-in
 * copy. CONNECT_BLOODPRESSURE_ACTION copies CONNECT_BLOOD_ACTION once at class initialization, so
 * a later change to CONNECT_BLOOD_ACTION does not carry over to it.
 */
package com.caldenex.device.common;

public class Constant {

    /**
     * Final compile-time constants, so their values are copied into callers at compile time, and
     * changing them needs those callers rebuilt.
     */
    public final static String CONNECT_SUCCESS = "已连接";
    public final static String CONNECT_FAILED = "未连接";

    // 断开广播
    public static String DISCONNECT_ACTION_TOWEIGHT = "com.caldenex.disconnect.toweight";
    /**
     * The general disconnect actions use com.caldenex.disconnect.to…, which is distinct from the
     * per-device com.caldenex.disconnect.connect… values. Equal values would make the two kinds
     * indistinguishable.
     */
    public static String DISCONNECT_ACTION_TOBLOOD = "com.caldenex.disconnect.toblood";
    public static String DISCONNECT_ACTION_TOTEMPUT = "com.caldenex.disconnect.totemput";

    // 连接的action
    public static String CONNECT_BLOOD_ACTION = "com.caldenex.connect.blood";
    // 扫描页连接血压计用的名字
    public static String CONNECT_BLOODPRESSURE_ACTION = CONNECT_BLOOD_ACTION;

    /**
     * A separate action from CONNECT_BLOOD_ACTION; an exact string match on one never matches the
     * other.
     */
    public static String CONNECT_BLOOD_EQ_ACTION = "com.caldenex.connect.blood_eq";

    public static String CONNECT_BRACELET_ACTION = "com.caldenex.connect.bra";
    public static String CONNECT_WEIGHT_ACTION = "com.caldenex.connect.weight";
    /**
     * Differs from CONNECT_WEIGHT_ACTION only by its suffix, so each needs its own exact match.
     */
    public static String CONNECT_WEIGHT_XIANGSHAN_ACTION = "com.caldenex.connect.weight_xiangshan";
    public static String CONNECT_TEMPUT_ACTION = "com.caldenex.connect.temput";
    public static String CONNECT_BLOOD_SUGAR_ACTION = "com.caldenex.connect.bloodsugar";

    // 连接中的状态
    public static String CONNECTING_BLOOD_ACTION = "com.caldenex.connecting.blood";
    /**
     * Connecting actions exist only for blood, weight and temput; the other connect actions have
     * no connecting counterpart here.
     */
    public static String CONNECTING_WEIGHT_ACTION = "com.caldenex.connecting.weight";
    public static String CONNECTING_TEMPUT_ACTION = "com.caldenex.connecting.temput";

    // 各设备独有的断开连接广播
    public static String CONNECT_BLOOD_ACTION_DISCONNET = "com.caldenex.disconnect.connect.blood";
    public static String CONNECT_WEIGHT_ACTION_DISCONNECT = "com.caldenex.disconnect.connect.weight";
    public static String CONNECT_TEMPUT_ACTION_DISCONNECT = "com.caldenex.disconnect.connect.temput";

    // 血压重启
    public static String CONNECT_BLOOD_RESTART = "com.caldenex.blood.restart";
    // 断开某设备
    public static String DISCONNECT_DEVICE = "com.caldenex.disconnect.device";

    // 图片地址
    public static String IMAGE_URL = "com.caldenex.imageurl";
    // 打开滑动列表
    public static String OPEN_SLIDE = "com.caldenex.openslide";
    // 关闭滑动列表
    public static String CLOSE_SLIDE = "com.caldenex.closeslide";
    // 获取设备
    public static String GET_DEVICE = "com.caldenex.getdevice";
    // 获取当前数据
    public static String GET_DATA = "com.caldenex.getdata";

    // 闻康体重秤广播的名字
    public static final String WEIGHT_GOOD = "EQi-99";

    // 体重秤来源：普通体秤
    public static String WEIGHTSCALE_SOURCE_SD = "weightScale_source_sd";

    // 体重秤来源：wjk 体秤
    public static String WEIGHTSCALE_SOURCE_WJK = "weightScale_source_wjk";

    // 体重秤来源：xs 体秤
    public static String WEIGHTSCALE_SOURCE_XS = "weightScale_source_xs";

    // 血压序号参数串。普通的血压计
    public static String SPHYGMOMANOMETER_SOURCE_SD = "sphygmomanometer_source_sd";
    // 血压序号参数串。wjk 血压计
    public static String SPHYGMOMANOMETER_SOURCE_WJK = "sphygmomanometer_source_wjk";
    // 血压序号参数串。触屏手机当血压计
    public static String SPHYGMOMANOMETER_SOURCE_SCREEN = "sphygmomanometer_source_screen";

    // 体温序号参数串。wjk 体温计
    public static String THERMOMETER_SOURCE_WJK = "thermometer_source_wjk";

    // 血糖序号参数串。普通的血糖仪
    public static String BLOODSUGAR_SOURCE_SD = "bloodSugar_source_sd";
    // 血糖序号参数串。wjk 血糖仪
    public static String BLOODSUGAR_SOURCE_WJK = "bloodSugar_source_wjk";

    // 体重页的计划请求结果（与 DetailsParserProvider 的 99/100/101 相同）
    public static final int FETCH_WEIGHT_DATA_SUCCESS = 99;
    public static final int NET_CONNECT_ERROR = 100;
    public static final int REQUEST_RESULT_ERROR = 101;
    /**
     * These codes only need to differ from one another; 102 to 106 are not used in this class.
     */
    public static final int FETCH_WEIGHT_DATA_ERROR = 107;
    public static final int DATA_STRUCTURE_ERROR = 108;

}
