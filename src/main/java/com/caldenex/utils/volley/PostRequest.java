/*
 * A Volley request that sends form parameters from a map and decodes the body with the response's
 * charset. It then either parses the body with Gson or passes the raw text through. Success and
 * errors both go to one OnVolleyResponseListener. Any failure during parsing becomes a ParseError,
 * so the listener's onError receives it.
 */
package com.caldenex.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST whose reply goes to an OnVolleyResponseListener: parsed with Gson into the given
 * class, or handed on as the plain String after setIsParseJson(false).
 */
public class PostRequest<T> extends Request<T> {

    private final Class<T> clazz;
    private final OnVolleyResponseListener<T> listener;
    /**
     * Starts as an empty map, so a request with no params sends an empty form. setParams replaces
     * the map rather than merging into it.
     */
    private Map<String, String> params = new HashMap<>();
    private boolean isParseJson = true;

    public PostRequest(String url, Class<T> clazz, OnVolleyResponseListener<T> listener) {
        this(Method.POST, url, clazz, listener);
    }

    /**
     * Protected so that subclasses such as GetRequest can choose the HTTP method. Network errors
     * are forwarded to the same listener that receives successes.
     */
    protected PostRequest(int method, String url, Class<T> clazz, final OnVolleyResponseListener<T> listener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        this.clazz = clazz;
        this.listener = listener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setIsParseJson(boolean isParseJson) {
        this.isParseJson = isParseJson;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads this map to build the url-encoded body for methods that carry one.
        return params;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; UTF-8 is used when the header names
            // none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // With isParseJson false, the raw String is cast to T without any check, so T must be
            // String or the caller fails when it uses the value. A Gson syntax error is a
            // RuntimeException and ends up in the catch below.
            T result = isParseJson ? new Gson().fromJson(body, clazz) : (T) body;
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // Volley sends this error to the error listener from the constructor, which calls
            // listener.onError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread, and only for requests that have not been
        // cancelled.
        listener.onSuccess(response);
    }
}
