/*
 * Stand-in for xUtils' HttpException (com.lidroid.xutils, not served): why an HttpUtils request
 * failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
