/*
 * Base type carrying a state code and an error message for subclasses.
 */
package com.caldenex.window.bean;

/**
 * desc:基类bean
 */

public class FwcBaseBean {
    //01：成功，03：用户没有权限，02：001：业务相关错误
    protected String state;
    protected String error; //信息提示
}
