/* Stand-in for the chat SDK's (easemob 2.x) EMValueCallBack: a result value or an error code. */
package com.easemob;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
