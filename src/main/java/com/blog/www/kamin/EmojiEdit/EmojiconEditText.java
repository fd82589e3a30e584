/*
 * Adds nothing to EditText; its one constructor takes attributes, which is the form layout
 * inflation calls.
 */
package com.blog.www.kamin.EmojiEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框，表情以Unicode字符输入
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
