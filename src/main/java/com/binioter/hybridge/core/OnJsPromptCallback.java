package com.binioter.hybridge.core;

import android.webkit.JsPromptResult;

/**
 * Each implementation decides per message whether the WebView's default prompt handling still
 * runs.
 */
public interface OnJsPromptCallback {

    /**
     * javascript调用方法将在这个方法里面被拦截
     *
     * @return true:if you intersect the request and do NOT want Android default action<br/>
     * false:if you want this invoke as normal<br/>
     */
    boolean onJsPrompt(String message, JsPromptResult jsResult);

}
