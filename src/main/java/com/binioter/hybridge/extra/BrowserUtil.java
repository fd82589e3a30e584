/*
 * Starts BaseWebViewActivity subclasses with their URL extra and turns on the WebView cookie
 * store.
 */
package com.binioter.hybridge.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class BrowserUtil {

    public static void startWebActivity(Context context, String url, Class<? extends BaseWebViewActivity> cls) {
        context.startActivity(buildIntent(context, url, cls));
    }

    public static void startWebActivity(Context context, String url, Class<? extends BaseWebViewActivity> cls, String from, String topicId) {
        Intent intent = buildIntent(context, url, cls);
        // These extra keys are not in WebViewActivityConfig; the base activity never reads them,
        // so only a subclass can.
        intent.putExtra("from", from);
        intent.putExtra("topic_id", topicId);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, String url, Class<? extends BaseWebViewActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(WebViewActivityConfig.TAG_URL, url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void initCookie(Context context) {
        // createInstance must come before getInstance, which throws otherwise; sync then flushes
        // the in-memory cookies to storage.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
    }
}
