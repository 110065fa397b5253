/*
 * Hosts the share dialog and receives Weibo's reply. onCreate turns the params bundle into a map
 * and shows ShareDialog with the shared OnekeyShare helper. When Weibo returns, its reply arrives
 * as a new intent, is handed to the Weibo API with this activity as listener, and onResponse shows
 * the outcome and closes the screen.
 */
package com.caldenex.onekeyshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Shares the extra "params" (title, text, url) through the chosen app. WeChat answers in
 * wxapi.WXEntryActivity; Weibo answers here, and the screen closes with its result.
 */
public class ShareActivity extends Activity implements IWeiboHandler.Response {

    private OnekeyShare helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = OnekeyShare.getInstance(this);
        new ShareDialog(this, helper, OnekeyShare.bundleToMap(getIntent().getBundleExtra("params"))).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo's result comes back as an intent to this existing instance, so it has to be passed
        // on here for onResponse to be called.
        helper.getWeiBoApi().handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Success, cancel, and any other code taken as failure; the toast reads share succeeded,
        // share cancelled or share failed.
        String text = response.errCode == WBConstants.ErrorCode.ERR_OK ? "分享成功"
                : response.errCode == WBConstants.ErrorCode.ERR_CANCEL ? "取消分享" : "分享失败";
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        finish();
    }
}
