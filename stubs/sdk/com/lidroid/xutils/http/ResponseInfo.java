/*
 * Stand-in for xUtils' ResponseInfo (com.lidroid.xutils, not served): the reply HttpUtils hands
 * to a RequestCallBack.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
