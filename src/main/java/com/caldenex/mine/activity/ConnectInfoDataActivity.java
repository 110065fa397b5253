/*
 * Loads a linked user's health web page into a WebView, titled from the title extra, with the top
 * bar's back action handled by MeFinishListener. The page address comes from the webUri extra.
 */
package com.caldenex.mine.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;

import unnamed.MeFinishListener;

/** A linked user's health page (extras webUri, title). */
public class ConnectInfoDataActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_connect_info;
    }

    @Override
    public void initView() {
        Topbar topbar = (Topbar) findViewById(R.id.topBar);
        topbar.setTitle(getIntent().getStringExtra("title"));
        topbar.setTopbarListener(new MeFinishListener(this));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        WebView webView = (WebView) findViewById(R.id.wv_connect_info);
        // JavaScript is enabled because the page needs it to render.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links that the page follows load inside this WebView
        // instead of opening an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUri"));
    }
}
