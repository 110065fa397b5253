/*
 * Shows three share choices and acts on one click. WeChat goes to helper.shareToWechat and Weibo
 * to helper.sendMutiplyMessage, both with the same params. The cancel button, back press or a tap
 * outside cancels the dialog, which runs ShareCancelListener with the activity.
 */
package com.caldenex.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.caldenex.R;

import java.util.HashMap;

import unnamed.ShareCancelListener;

/** The share targets: WeChat friends, Weibo, or cancel (which also closes the share screen). */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final OnekeyShare helper;
    private final HashMap<String, String> params;

    public ShareDialog(Activity activity, OnekeyShare helper, HashMap<String, String> params) {
        super(activity);
        this.helper = helper;
        this.params = params;
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        setOnCancelListener(new ShareCancelListener(activity));
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first on every choice; only the cancel button goes on to call cancel()
        // and so run ShareCancelListener.
        dismiss();
        if (v.getId() == R.id.tv_share_wechat) {
            helper.shareToWechat(params);
        } else if (v.getId() == R.id.tv_share_weibo) {
            helper.sendMutiplyMessage(params);
        } else {
            cancel();
        }
    }
}
