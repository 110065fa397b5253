/* Stand-in for the chat SDK's (easemob 2.x) EMCallBack: the result of login and file downloads. */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
