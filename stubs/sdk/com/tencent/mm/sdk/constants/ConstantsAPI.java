/*
 * Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk, not served): the command types
 * of requests and responses between WeChat and an app.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
