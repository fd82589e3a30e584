/*
 * A LinearLayout with no added behaviour, usable from XML through its two-argument constructor.
 */
package com.blog.www.kamin.chat.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 表单输入框容器
 */
public class CCPFormInputView extends LinearLayout {

    public CCPFormInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
