/*
 * Shows an ad landing page in a WebView with a title bar and a back button; the page address and
 * title arrive as the "url" and "title" intent extras. Each lifecycle callback also reports the
 * activity to ActivityInfo, and startActivity forwards every intent there before launching it.
 */
package com.lecloud.ad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.lecloud.leutils.ReUtils;

import unnamed.AdWebChromeClient;
import unnamed.AdWebViewClient;
import unnamed.BackClickListener;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
public class WebViewActivity extends Activity {

    private WebView webView;
    private TextView titleView;
    private ImageView backView;
    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the view ids are looked up from name strings through ReUtils, not from
        // compile-time resource ids.
        setContentView(ReUtils.getLayoutId(this, "activity_web_view"));

        // initView must run first: setListener and initData use webView, titleView and backView,
        // which are only assigned there.
        initView();
        setListener();
        initData();

    }

    protected void initView() {
        this.webView = (WebView) findViewById(ReUtils.getId(this, "webView"));
        this.titleView = (TextView) findViewById(ReUtils.getId(this, "tv_title"));
        this.backView = (ImageView) findViewById(ReUtils.getId(this, "iv_back"));
        // 基本设置
        WebSettings settings = webView.getSettings();
        // Wide viewport together with overview mode fits the page to the screen width, and the
        // built-in zoom controls let the user enlarge it.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        // History is cleared before any page loads, so the back stack starts empty.
        webView.clearHistory();

    }

    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the title keeps whatever the layout shows.
        if (bundle != null) {
            try {
                // If reading the title throws, an empty title is shown instead.
                title = bundle.getString("title");
            } catch (Exception e) {
                title = "";
            }
            titleView.setText(title);
            this.url = bundle.getString("url");
            webView.loadUrl(this.url);
        }
    }

    protected void setListener() {
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        backView.setOnClickListener(new BackClickListener(this));

    }

    /**
     * finish reports the class name only after the superclass call; onDestroy and onStop likewise
     * report after super, while onPause and onResume report before it.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityInfo.exitActivity();
    }

    @Override
    protected void onPause() {
        // The pause is reported together with the current uptime in milliseconds.
        java.lang.Class cls = this.getClass();
        long time = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(cls.getName(), time);
        super.onPause();
    }

    @Override
    protected void onResume() {
        java.lang.Class cls = this.getClass();
        ActivityInfo.startActivity(cls.getName());
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        ActivityInfo.startActivity(intent);
        super.startActivity(intent);
    }
}
