/*
 * Replaces the height limit given by the parent, so the list is always as tall as all of its rows
 * and the enclosing container does the scrolling.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView，按全部条目的高度测量
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE shifted right by 2 is the largest size a measure spec can carry,
        // because its top two bits hold the mode. Passing it with AT_MOST lets every row be
        // measured, while the incoming height spec is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
