/*
 * An Android Handler that only keeps the Context passed to its constructor and adds no message
 * handling of its own.
 */
package com.blog.www.kamin.utils;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        // super() with no Looper binds the handler to the constructing thread's Looper, so that
        // thread must have one, such as the main thread.
        super();
        this.context = context;
    }
}
