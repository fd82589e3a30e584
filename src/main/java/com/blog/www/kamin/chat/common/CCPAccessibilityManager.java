/*
 * Sets the content description read aloud for badge-like views, through one shared, eagerly
 * created instance.
 */
package com.blog.www.kamin.chat.common;

import android.view.View;

public class CCPAccessibilityManager {

    private static final CCPAccessibilityManager sInstance = new CCPAccessibilityManager();

    public static CCPAccessibilityManager getInstance() {
        return sInstance;
    }

    /**
     * 给未读数等控件设置无障碍描述
     */
    public void buildViewDesc(View view, String text, String desc, int count) {
        // A count of 0 or less uses text. A count above 0 uses desc with the unread-messages
        // suffix appended, and the count itself is not placed in the string.
        view.setContentDescription(count > 0 ? desc + "条未读消息" : text);
    }
}
