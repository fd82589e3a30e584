/*
 * Adds nothing to LinearLayout; the two-argument constructor exists so layouts can inflate it.
 */
package com.blog.www.kamin.chat.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 主界面底部标签
 */
public class CCPLauncherUITabView extends LinearLayout {

    public CCPLauncherUITabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
