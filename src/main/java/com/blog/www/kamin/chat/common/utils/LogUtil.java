/*
 * Builds log tags as kamin. plus the class's simple name, and forwards debug messages to
 * android.util.Log.
 */
package com.blog.www.kamin.chat.common.utils;

import android.util.Log;

public class LogUtil {

    public static String getLogUtilsTag(Class<?> clazz) {
        return "kamin." + clazz.getSimpleName();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
