/*
 * Lists preference keys; each constant carries the string id that ECPreferences uses as the
 * SharedPreferences key.
 */
package com.blog.www.kamin.chat.common.utils;

public enum ECPreferenceSettings {

    /** 自动登录的IM账号(ClientUser) */
    SETTINGS_REGIST_AUTO("com.blog.www.kamin.chat_regist_auto");

    private final String mId;

    ECPreferenceSettings(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
