/*
 * At most one method is called per request: onSuccess after parsing, onError on a network or parse
 * failure.
 */
package com.caldenex.utils.volley;

import com.android.volley.VolleyError;

/** Receives the reply of a PostRequest / GetRequest on the main thread. */
public interface OnVolleyResponseListener<T> {

    void onSuccess(T response);

    void onError(VolleyError error);
}
