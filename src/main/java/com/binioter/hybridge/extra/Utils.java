/*
 * canShow is true only while the activity is neither finishing nor destroyed; isDestroyed needs
 * API 17.
 */
package com.binioter.hybridge.extra;

import android.app.Activity;

public class Utils {

    public static boolean canShow(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
