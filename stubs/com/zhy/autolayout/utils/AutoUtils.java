// Stands in for AutoLayout's AutoUtils: the layouts are in dp, so sizes are left as they are.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /**
     * Empty in this stub, unlike AutoLayout, which rescales the view's size, padding and margins.
     */
    public static void autoSize(View view) {
    }
}
