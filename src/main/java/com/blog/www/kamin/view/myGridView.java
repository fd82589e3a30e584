/*
 * A NoScrollGridView under another name, measuring the full height of its rows.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表条目中的GridView，按全部内容的高度测量
 */
public class myGridView extends NoScrollGridView {

    public myGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
