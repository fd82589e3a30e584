/*
 * Backs the base web screen with a BaseWebView taken from the activity_web layout. createWebView
 * runs inside super.onCreate, so the layout is already set when onCreate wires the back button.
 * The WebViewClient keeps mUrl on the current page and drives the loading and error states of
 * mView. It also fills the title from the page when none was passed in.
 */
package com.blog.www.kamin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.binioter.hybridge.core.BaseWebView;
import com.binioter.hybridge.extra.BaseWebViewActivity;
import com.binioter.hybridge.extra.BrowserUtil;

/**
 * 网页浏览
 */
public class MyWebViewActivity extends BaseWebViewActivity {
    private BaseWebView mWebView;
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup works because createWebView already called setContentView during
        // super.onCreate.
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public View createWebView() {
        setContentView(R.layout.activity_web);
        title = (TextView) findViewById(R.id.web_title);
        title.setText(mUrlTitle);
        FrameLayout frame = (FrameLayout) findViewById(R.id.web_frame);
        // mView is centred in the frame that holds the web view.
        frame.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mWebView = (BaseWebView) findViewById(R.id.web_view);
        return mWebView;
    }

    @Override
    public View getWebView() {
        return mWebView;
    }

    @Override
    public void initWebView() {
        // JavaScript is always on here; mEnableJs only decides whether the hybridge object is
        // added.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setDownloadEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Tracking the latest URL makes refresh reload the current page instead of the one
                // first opened.
                mUrl = url;
                mView.startLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
                // Once set from a page, mUrlTitle is no longer empty, so later pages keep that
                // first title.
                if (TextUtils.isEmpty(mUrlTitle)) {
                    mUrlTitle = view.getTitle();
                    title.setText(mUrlTitle);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Forwards to the activity hook, which stops loading and shows the failure tip.
                MyWebViewActivity.this.onReceivedError(errorCode);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void webViewDestory() {
        mWebView.destroy();
    }

    @Override
    public boolean webViewGoBack() {
        // Returning false lets onBackPressed close the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public void initCookie() {
        BrowserUtil.initCookie(getApplicationContext());
    }

    @Override
    public void onReceivedError(int errorCode) {
        mWebView.stopLoading();
        mView.showCrashTip();
    }
}
