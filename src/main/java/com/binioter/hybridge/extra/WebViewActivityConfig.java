/*
 * Groups six public string constants, each a tag_-prefixed key, with no state or behavior of their
 * own.
 */
package com.binioter.hybridge.extra;

public class WebViewActivityConfig {
    public static final String TAG_TITLE = "tag_title";
    public static final String TAG_TITLE_BAR = "tag_title_bar";
    public static final String TAG_URL = "tag_url";
    public static final String TAG_COOKIE = "tag_cookie";
    public static final String TAG_COOKIE_UPDATE = "tag_cookie_update";
    public static final String TAG_ENABLE_JS = "tag_enable_js";


}
