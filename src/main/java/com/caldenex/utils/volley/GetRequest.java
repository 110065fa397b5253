/*
 * Differs from PostRequest only in using Volley's GET method; parsing, setIsParseJson and listener
 * delivery are inherited.
 */
package com.caldenex.utils.volley;

/** A GET whose reply goes to an OnVolleyResponseListener, parsed as in PostRequest. */
public class GetRequest<T> extends PostRequest<T> {

    public GetRequest(String url, Class<T> clazz, OnVolleyResponseListener<T> listener) {
        super(Method.GET, url, clazz, listener);
    }
}
