/*
 * Hosts a general WebView page: loadData reads the url extra from the launching Intent, configures
 * the WebView with JavaScript on and caching off, and loads the page. Page events go to
 * ReduceWebViewClient and ReduceWebChromeClient, and each receives this activity. The static
 * accessors let holders of an instance change the title strings and the back-key behaviour, and
 * reach the views, the headers map and weixinUrl. Back navigation walks the WebView history before
 * leaving the screen, and onDestroy starts SyncIntentService and clears the WebView cache.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.common.syncdata.SyncIntentService;

import java.util.HashMap;

import unnamed.ReduceWebViewClient;
import unnamed.ReduceWebChromeClient;

/**
 * 常用的webview 打开页面
 */
public class ReduceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values expected as the Integer tag of rightImage; onClick uses them to choose between
	 * placing a call and calling refreshTitle.
	 */
	private static final int TAG_CALL = 0;
    private static final int TAG_REFRESH = 1;

    private TextView titleText, finishText, backText;
	private ImageView backImage, rightImage;
	private WebView webView;
	private ProgressBar progressBar;
	private String titleValue = "", weixinUrl = "http://open.yun.example/Weixin/WeiWeight";
	private String url, pageTitle, subTitle = "";
	/**
	 * When true, the hardware back key is swallowed in onKeyDown without navigating or finishing;
	 * it is set only through setFinishOnBack.
	 */
	private boolean finishOnBack = false;

	/**
	 * Starts empty and is handed out by reference through getHeaders; the methods of this class do
	 * not read it themselves.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();

	public static String setSubTitle(ReduceActivity context, String subTitle) {
		context.subTitle = subTitle;
		return subTitle;
	}

	public static String setTitleValue(ReduceActivity context, String titleValue) {
		context.titleValue = titleValue;
		return titleValue;
	}

	public static String setPageTitle(ReduceActivity context, String pageTitle) {
		context.pageTitle = pageTitle;
		return pageTitle;
	}

	public static boolean setFinishOnBack(ReduceActivity context, boolean b) {
		context.finishOnBack = b;
		return b;
	}

	public static ProgressBar getProgressBar(ReduceActivity context) {
		return context.progressBar;
	}

	public static String getPageTitle(ReduceActivity context) {
		return context.pageTitle;
	}

	public static String getWeixinUrl(ReduceActivity context) {
		return context.weixinUrl;
	}

	public static TextView getFinishText(ReduceActivity context) {
		return context.finishText;
	}

	public static ImageView getRightImage(ReduceActivity context) {
		return context.rightImage;
	}

	public static WebView getWebView(ReduceActivity context) {
		return context.webView;
	}

	public static TextView getTitleText(ReduceActivity context) {
		return context.titleText;
	}

	public static HashMap<String, String> getHeaders(ReduceActivity context) {
		return context.headers;
	}

	/**
	 * Static bridge to the private method that removes three named JavaScript interfaces from the
	 * WebView.
	 */
	public static void removeJsInterfaces(ReduceActivity context) {
		context.removeJsInterfaces();
	}

	/**
	 * 移除4.2.* js注入漏洞
	 */
	private void removeJsInterfaces() {
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	@Override
	public int getLayout() {
		return R.layout.activity_reduce;
	}

	@Override
	public void initListener() {
		rightImage.setOnClickListener(this);
		backText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		finishText.setOnClickListener(this);

	}

	@Override
	public void initData() {
		loadData();
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.tv_title);
		backText = (TextView) findViewById(R.id.tv_back);
		finishText = (TextView) findViewById(R.id.tv_finish);
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		rightImage = (ImageView) findViewById(R.id.iv_right);
		backImage = (ImageView) findViewById(R.id.iv_back);

		// rightImage starts hidden, so it only takes taps once it is made visible and given a tag.
		rightImage.setVisibility(View.GONE);


	}

	private void initWebSettings() {
		// The clients are attached before the settings and before loadUrl, so the first page load
		// already reports to them.
		webView.setWebViewClient(new ReduceWebViewClient(this));
		webView.setWebChromeClient(new ReduceWebChromeClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setJavaScriptEnabled(true);
		// 设置缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for a back key that was handled here. Example: with finishOnBack false and
		// two pages of history, back goes to the previous page and returns true; with no history,
		// the base class decides.
		boolean consumed = true;
		if (finishOnBack && keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键被消费，不做处理
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// 重写返回键
			webView.goBack();
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Empty body with no super call, so any work the base class does in preInit does not happen
	 * for this screen.
	 */
	@Override
	public void preInit(Bundle savedInstanceState) {

	}

	/**
	 * Public, and called from initData; each call applies the settings again and reloads the url
	 * extra. A missing extra leaves url null.
	 */
	public void loadData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		// 初始化webview
		initWebSettings();
		System.out.println("url----" + url);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
		case R.id.iv_back:
			// Both back controls step back through web history first and close the screen only
			// when there is no history left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else finish();
			break;
		case R.id.tv_finish:
			finish();
			break;
		case R.id.iv_right:
			// Unboxes the view's tag, so rightImage must carry an Integer tag before it can be
			// tapped; without a tag, this unboxing fails.
			int tag = (Integer) v.getTag();
			if (tag == TAG_CALL) {
				// 拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + "01000000000"));
                // ACTION_CALL dials directly, which Android allows only with the CALL_PHONE
                // permission; otherwise startActivity raises a SecurityException.
                startActivity(intent);
			} else if (tag == TAG_REFRESH) {
                // refresh
                refreshTitle();
            }
			break;

		default:
			break;
		}
	}

	private void refreshTitle() {
        String titleStr = titleText.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each destroy, however the screen was left, starts SyncIntentService and then clears the
		// WebView cache, including its disk files.
		Intent intent = new Intent(this, SyncIntentService.class);
		startService(intent);
		webView.clearCache(true);
	}
}
