/*
 * Shows one web page. initView sets the title and prepares the WebView, and initData loads the
 * "url" extra. Both the title bar's back button and the device back key walk the page history
 * before closing the screen.
 */
package com.caldenex.utils;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;

/**
 * A plain web page: loads the "url" extra under the "title" extra; back steps through the page's
 * history before leaving.
 */
public class CommonWebviewUtilActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_common_webview;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // The title bar's second action is hidden on this screen.
        findViewById(R.id.tv_title_go).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load inside this view instead of going to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
        findViewById(R.id.bt_title_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity does not close while history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
