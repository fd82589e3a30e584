/*
 * Declares one callback that takes a message, arguments and a JsPromptResult, and returns a
 * boolean.
 */
package com.binioter.hybridge.core;

import android.webkit.JsPromptResult;

public interface JsPromptInterface {
    boolean dojsinterface(String msg, String args, JsPromptResult result);
}
