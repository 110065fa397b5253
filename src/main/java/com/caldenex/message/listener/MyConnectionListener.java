/*
 * Reacts to chat SDK disconnects by showing a non-cancelable dialog when the account was logged in
 * elsewhere or removed. onDisconnected only passes the error code to ChatDisconnectTask on the
 * activity's UI thread, where dialogs can be built. Each kind of dialog is kept in its own field
 * so a repeated disconnect does not stack another. Static accessors expose the activity and let
 * other classes replace the stored dialogs.
 */
package com.caldenex.message.listener;

import android.app.Activity;
import android.app.AlertDialog;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;

import unnamed.ChatDisconnectTask;
import unnamed.ReconnectDialogListener;
import unnamed.ValCodeRedirectListener;

/**
 * 环信连接断开：账号在别处登录或被移除时提示，确定后回到登录
 */
public class MyConnectionListener implements EMConnectionListener {

    private final Activity activity;
    private AlertDialog reconnectDialog;
    private AlertDialog valCodeDialog;

    public MyConnectionListener(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(MyConnectionListener listener) {
        return listener.activity;
    }

    public static AlertDialog setReconnectDialog(MyConnectionListener listener, AlertDialog dialog) {
        listener.reconnectDialog = dialog;
        return dialog;
    }

    public static AlertDialog setValCodeDialog(MyConnectionListener listener, AlertDialog dialog) {
        listener.valCodeDialog = dialog;
        return dialog;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        activity.runOnUiThread(new ChatDisconnectTask(this, error));
    }

    public static void showErrorDialog(MyConnectionListener listener, int error) {
        // No dialog is attached to an activity that is already finishing.
        if (listener.activity.isFinishing()) {
            return;
        }
        // Only conflict and removal errors show anything. Other codes, and repeats while a dialog
        // of the same kind is stored, are ignored.
        if (error == EMError.CONNECTION_CONFLICT && listener.reconnectDialog == null) {
            listener.reconnectDialog = new AlertDialog.Builder(listener.activity).setTitle("下线通知")
                    .setMessage("您的账号已在其他设备登录，请重新登录").setCancelable(false)
                    .setPositiveButton("确定", new ReconnectDialogListener(listener)).show();
        } else if (error == EMError.USER_REMOVED && listener.valCodeDialog == null) {
            listener.valCodeDialog = new AlertDialog.Builder(listener.activity).setTitle("移除通知")
                    .setMessage("您的账号已被移除，请重新验证登录").setCancelable(false)
                    .setPositiveButton("确定", new ValCodeRedirectListener(listener)).show();
        }
    }
}
