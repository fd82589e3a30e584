/*
 * A TextView that cycles through a list of strings, showing the next one every 3 seconds by
 * posting itself as a Runnable to its own queue. setTipList restarts the cycle, and detaching from
 * the window stops it.
 */
package com.blog.www.kamin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 广播条，逐条轮流显示
 */
public class TipView extends TextView implements Runnable {
    private static final int INTERVAL = 3000;
    private List<String> tipList;
    private int index;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
        index = 0;
        // Clears any pending run so that a new list never has two cycles going at once.
        removeCallbacks(this);
        if (!tipList.isEmpty()) {
            setText(tipList.get(0));
            postDelayed(this, INTERVAL);
        }
    }

    @Override
    public void run() {
        // The index wraps round; e.g. three tips show indexes 0, 1, 2, 0.
        index = (index + 1) % tipList.size();
        setText(tipList.get(index));
        postDelayed(this, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
