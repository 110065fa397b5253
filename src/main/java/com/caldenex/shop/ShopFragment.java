/*
 * Hosts a shop web page in a WebView inside a fragment, with back, reload and network-error views
 * around it. onCreateView inflates the layout, wires the listeners, configures the WebView through
 * YouzanBridge with share and pay events, and loads the page. The back button click and goBack
 * both step back through a URL stack by popping two entries. onDestroy clears the activity cache
 * directory.
 */
package com.caldenex.shop;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.caldenex.R;
import com.caldenex.base.BaseFragment;
import com.youzan.sdk.YouzanBridge;

import java.io.File;
import java.util.Stack;

import unnamed.BackKeyListener;
import unnamed.ReloadClickListener;
import unnamed.YouzanWebClient;

public class ShopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The page is loaded in onCreateView only while this is 0.
     */
    public int loadState = 0;

    public WebView webView;

    public ProgressBar progressBar;

    private LinearLayout errorLayout;

    private Button reloadButton;

    private ImageView backButton;

    /**
     * Null until the first loadPage, which fills it from the string resource; after that, later
     * loads reuse it.
     */
    private String currentUrl;

    private String defaultUrl;

    private boolean firstLoad = true;

    View rootView;

    private String logText = "";

    // 网页历史页面栈存储
    private Stack<String> history = new Stack<>();

    /**
     * Set on the root view in onCreateView so key events reach BackKeyListener, which is built
     * with this fragment.
     */
    private View.OnKeyListener keyListener = new BackKeyListener(this);

    /**
     * These static accessors take a fragment and return its private fields, so code outside the
     * class can reach them.
     */
    public static LinearLayout getErrorLayout(ShopFragment fragment) {
        return fragment.errorLayout;
    }

    public static Stack<String> getHistory(ShopFragment fragment) {
        return fragment.history;
    }

    public static ImageView getBackButton(ShopFragment fragment) {
        return fragment.backButton;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = View.inflate(getActivity(), R.layout.fragment_shop, null);

        webView = (WebView) rootView.findViewById(R.id.web_view);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.lin_neterror);
        errorLayout.setVisibility(View.GONE);

        reloadButton = (Button) rootView.findViewById(R.id.btn_reload);
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        reloadButton.setOnClickListener(new ReloadClickListener(this));

        initWebView();

        // API level 11 is where removeJavascriptInterface was added, so the removal step is
        // skipped below it.
        if (loadState == 0) {
            loadPage();
            if (Build.VERSION.SDK_INT >= 11) {
                removeJsInterfaces();
            }
        }

        // 设置返回键监听
        rootView.setOnKeyListener(keyListener);

        return rootView;
    }

    private void loadPage() {
        if (currentUrl == null) {
            defaultUrl = getString(R.string.find_xywy_store_url);
            currentUrl = defaultUrl;
        }
        webView.loadUrl(currentUrl);
    }

    private void initWebView() {
        // The bridge is built before the settings below are changed, so those settings apply to
        // the same WebView afterwards.
        YouzanBridge.build(getActivity(), webView)
                .setWebClient(new YouzanWebClient(this))
                .create()
                .add(new ShareEvent())
                .add(new AppPayEvent());


        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void removeJsInterfaces() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Pops twice, for example history [A, B, C]: C is removed, B is popped and loaded,
                // and A is left. With fewer than two entries nothing happens.
                if (history.size() >= 2) {
                    // Remove the current history page from stack.
                    history.pop();
                    // Load the previous page, which is popped as well.
                    webView.loadUrl(history.pop());
                }
                break;
        }
    }

    /**
     * Answers from the back button's visibility, not from the history size, so goBack may still do
     * nothing when this returns true.
     */
    public boolean canGoback() {
        return backButton.getVisibility() == View.VISIBLE;
    }

    public void goBack() {
        if (history.size() >= 2) {
            // Remove the current history page from stack.
            history.pop();
            // Load the previous page, which is popped as well.
            webView.loadUrl(history.pop());
        }
    }

    /**
     * 删除该目录下面时间小于设定时间的文件
     */
    private int deleteFilesModifiedBefore(File dirPath, long timeStamp) {
        // Counts deletions, including those made in subdirectories, and returns the total.
        int size = 0;
        File[] files = null;
        if (dirPath != null && dirPath.isDirectory()) {
            try {
                files = dirPath.listFiles();
                // If listFiles returns null, files.length throws; the catch below ends the walk
                // and returns the count so far.
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        size += deleteFilesModifiedBefore(file, timeStamp);
                    }
                    // A subdirectory is emptied first by the recursion, so its own delete can
                    // succeed. For example, a directory holding files a and b and a subdirectory
                    // with one file returns 1 + 1 + 2 = 4 when all are older than timeStamp.
                    if (file.lastModified() < timeStamp) {
                        if (file.delete()) {
                            size++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing the current time as the cutoff matches any file last modified before this
        // moment.
        deleteFilesModifiedBefore(getActivity().getCacheDir(),
                System.currentTimeMillis());
    }
}
