package com.caldenex.okhttp.callback;

import android.content.Context;
import android.widget.Toast;

import com.caldenex.base.BaseResponeBean;
import com.squareup.okhttp.Request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A ResultCallback for replies in the BaseResponeBean envelope: status 0 goes to onResponse;
 * any other status shows the server's message to the user and goes to onError. A failed call
 * shows a network message and goes to onError too.
 */
public abstract class RequestCallBackWithUserInfo extends ResultCallback<BaseResponeBean> {

    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;

    public RequestCallBackWithUserInfo(Context context) {
        this.context = context;
    }

    public abstract void onError(Call call, Exception e);

    /** The call as okhttp3 sees it (not run again). */
    private Call call(Request request) {
        return client.newCall(new okhttp3.Request.Builder().url(request.urlString()).build());
    }

    @Override
    public final void onError(Request request, Exception e) {
        Toast.makeText(context, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
        onError(call(request), e);
    }

    @Override
    public void sendResponse(Request request, BaseResponeBean response) {
        if (response != null && response.getStatus() == 0) {
            onResponse(response);
        } else {
            String msg = response == null ? "empty reply" : response.getMsg();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            onError(call(request), new IOException(msg));
        }
    }
}
