/*
 * Error-level logging wrapper that prints only while the static isDebug flag is true and drops
 * null text instead of passing it to Log.
 */
package com.blog.www.kamin.utils;

import android.util.Log;

public final class L {

    public final static String TAG = "runtime";
    /**
     * False by default, so nothing is logged until code sets it to true.
     */
    public static boolean isDebug = false;

    /**
     * 调试模式下打印日志
     */
    public static void e(String text) {
        if (text == null) {
            return;
        }
        if (isDebug) {
            Log.e(TAG, text);
        }
    }


    /**
     * The TAG parameter shadows the class constant, so this overload logs under the caller's tag.
     */
    public static void e(String TAG, String msg) {

        if (msg == null) {
            return;
        }
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
