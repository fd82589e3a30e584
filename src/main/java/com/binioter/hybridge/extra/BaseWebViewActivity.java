/*
 * Gives a web screen its lifecycle but leaves every WebView call to abstract hooks, so a subclass
 * can back it with any web view type. onCreate runs the hooks in a fixed order: settings, the
 * optional JavaScript object, optional cookies, then the first load. This order applies the
 * settings before any page is fetched. Back presses go to web history first, and the web view is
 * destroyed before the activity's own teardown.
 */
package com.binioter.hybridge.extra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * onCreate fills the fields from the WebViewActivityConfig extras, then asks createWebView() for
 * the screen's web view. A subclass that builds its web view itself later returns null there and
 * sets it up on its own; otherwise it is initialised and loads mUrl here.
 */
public abstract class BaseWebViewActivity extends FragmentActivity {
    protected String mUrl;
    protected String mUrlTitle;
    protected boolean mEnableJs;
    protected boolean mNeedCookie;
    protected StateView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are filled before any hook runs;
        // missing booleans default to false.
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(WebViewActivityConfig.TAG_URL);
        mUrlTitle = intent.getStringExtra(WebViewActivityConfig.TAG_TITLE);
        mEnableJs = intent.getBooleanExtra(WebViewActivityConfig.TAG_ENABLE_JS, false);
        mNeedCookie = intent.getBooleanExtra(WebViewActivityConfig.TAG_COOKIE, false);
        super.onCreate(savedInstanceState);
        // Created before createWebView so the subclass can place it in its layout during that
        // call.
        mView = new StateView(this);
        if (createWebView() != null) {
            initWebView();
            if (mEnableJs) {
                addJavascriptInterface();
            }
            if (mNeedCookie) {
                initCookie();
            }
            loadUrl(mUrl);
        }
    }

    public abstract View createWebView();

    public abstract View getWebView();

    public abstract void initWebView();

    public abstract void loadUrl(String url);

    public abstract void webViewDestory();

    public abstract boolean webViewGoBack();

    public abstract void addJavascriptInterface(Object object, String name);

    public abstract void initCookie();

    public abstract void onReceivedError(int errorCode);

    protected void addJavascriptInterface() {
        // The page reaches JsObject as window.hybridge, for example hybridge.showToast('hi').
        addJavascriptInterface(new JsObject(), "hybridge");
    }

    protected void callHiddenWebViewMethod(String name) {
        View webView = getWebView();
        if (webView != null) {
            try {
                // getMethod finds only public no-argument methods; a missing name or a failing
                // call is logged and otherwise ignored.
                WebView.class.getMethod(name).invoke(webView);
            } catch (Exception e) {
                Log.e("BaseWebViewActivity", name, e);
            }
        }
    }

    protected void refresh() {
        // Reloads whatever mUrl holds now, which a subclass may update as pages navigate.
        loadUrl(mUrl);
    }

    protected void hideProgressBar() {
        mView.setVisibility(View.GONE);
    }

    protected void showNoDataView() {
        mView.setText("暂无数据");
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only once the web view reports no history to go back to.
        if (!webViewGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webViewDestory();
        super.onDestroy();
    }

    /** Loading and error state of the page; a subclass places it in its layout. */
    public static class StateView extends TextView {

        public StateView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // Converts 12 density-independent pixels to screen pixels, e.g. 24 at density 2.0; the
            // cast drops any fraction.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            setTextColor(Color.DKGRAY);
            setBackgroundColor(Color.WHITE);
            // Stays hidden until startLoading, showCrashTip or showNoDataView makes it visible.
            setVisibility(View.GONE);
        }

        public void startLoading() {
            setText("正在加载...");
            setVisibility(View.VISIBLE);
        }

        public void showCrashTip() {
            setText("页面加载失败");
            setVisibility(View.VISIBLE);
        }
    }

    private class JsObject {
        @JavascriptInterface
        public void showToast(final String message) {
            // Methods marked @JavascriptInterface are called on a WebView background thread, so
            // the toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseWebViewActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
