/*
 * Reads the IM app key and token from string resources through the application instance, so
 * changing them needs only a resource edit.
 */
package com.blog.www.kamin.chat.common.utils;

import com.blog.www.kamin.HDApplication;
import com.blog.www.kamin.R;

/**
 * IM应用的appKey和appToken，配置在res/values/chat.xml
 */
public class FileAccessor {

    public static String getAppKey() {
        return HDApplication.getInstance().getString(R.string.chat_app_key);
    }

    public static String getAppToken() {
        return HDApplication.getInstance().getString(R.string.chat_app_token);
    }
}
