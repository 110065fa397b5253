/*
 * Stand-in for xUtils' ResponseInfo (com.lidroid.xutils, not served): the reply HttpUtils hands
 * to a RequestCallBack.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
