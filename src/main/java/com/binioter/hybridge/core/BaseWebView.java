/*
 * Wraps the platform WebView with one switch that hands downloads to another app instead of
 * fetching them inside the page.
 */
package com.binioter.hybridge.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When enabled, a download link opens with the app that views its URL; a later
     * setDownloadListener replaces this.
     */
    public void setDownloadEnabled(boolean enabled) {
        setDownloadListener(enabled ? new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the URL is used; the user agent, disposition, MIME type and length are
                // ignored, so the viewing app fetches the file itself.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } : null);
    }
}
