/*
 * Defines the callbacks OkHttpRequest calls on the main thread, and finds by reflection the type
 * argument that decides how the reply is parsed.
 */
package com.caldenex.okhttp.callback;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the reply of an OkHttpRequest on the main thread: parsed with Gson into the type
 * argument a subclass gives, or the plain String when it gives none (or String).
 */
public abstract class ResultCallback<T> {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);

    /** Called with the parsed reply to the request; hands it on to onResponse. */
    public void sendResponse(Request request, T response) {
        onResponse(response);
    }

    /** The type the reply is parsed into. */
    public Type getResponseType() {
        Class<?> c = getClass();
        // Walks up to the class that directly extends ResultCallback, since only its generic
        // superclass holds the type argument; a subclass of RequestCallBackWithUserInfo, for
        // example, finds BaseResponeBean there.
        while (c.getSuperclass() != ResultCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }
}
