/*
 * Detects the soft keyboard by watching layout changes on the activity's content view and
 * comparing its visible frame with the root height. assistActivity must run after setContentView,
 * because it reads the first child of android.R.id.content. The listener fires only when the shown
 * state changes, not on every layout pass.
 */
package com.blog.www.kamin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：弹出时回调 1，收起时回调 0，并把键盘高度存到 setting_table 的 keyboard
 */
public class AndroidBugsSolution {

    public interface OnKeyboardListener {
        void onKeyboardChanged(int status);
    }

    private final Activity activity;
    private final View content;
    private final OnKeyboardListener listener;
    private boolean shown;

    /**
     * The instance is not returned. It stays alive only through the layout listener it registers.
     */
    public static void assistActivity(Activity activity, OnKeyboardListener listener) {
        new AndroidBugsSolution(activity, listener);
    }

    private AndroidBugsSolution(Activity activity, OnKeyboardListener listener) {
        this.activity = activity;
        this.listener = listener;
        content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    private void check() {
        Rect rect = new Rect();
        content.getWindowVisibleDisplayFrame(rect);
        int rootHeight = content.getRootView().getHeight();
        // Height hidden below the visible frame. Example: a root 2000 px tall with the frame
        // ending at 1200 gives 800 px, which is above 2000/4 = 500, so the keyboard counts as
        // shown.
        int keyboard = rootHeight - rect.bottom;
        boolean nowShown = keyboard > rootHeight / 4;
        // Repeated layouts with no change in state report nothing.
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (shown) {
            // Saved only when the keyboard appears, so the stored value is the last keyboard
            // height seen.
            activity.getSharedPreferences("setting_table", Context.MODE_PRIVATE).edit().putInt("keyboard", keyboard).apply();
        }
        listener.onKeyboardChanged(shown ? 1 : 0);
    }
}
