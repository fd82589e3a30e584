/*
 * Keeps the running Application in a static field; getInstance returns null until onCreate has
 * run.
 */
package com.blog.www.kamin;

import android.app.Application;

public class HDApplication extends Application {

    private static HDApplication instance;

    public static HDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
