/*
 * Keeps the current IM ClientUser in a static field and opens ChattingActivity for a contact.
 * ChatSQLiteHelper reads the stored user to choose the per-account database file. setClientUser
 * should therefore run before chat storage is touched.
 */
package com.blog.www.kamin.chat.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blog.www.kamin.chat.core.ClientUser;
import com.blog.www.kamin.chat.ui.chatting.ChattingActivity;

public class CCPAppManager {

    /**
     * Null until setClientUser is called.
     */
    private static ClientUser mClientUser;

    public static ClientUser getClientUser() {
        return mClientUser;
    }

    public static void setClientUser(ClientUser user) {
        mClientUser = user;
    }

    /**
     * 打开和contactId的聊天界面
     */
    public static void startChattingAction(Context context, String contactId, String contactName) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.RECIPIENTS, contactId);
        intent.putExtra(ChattingActivity.CONTACT_USER, contactName);
        // A non-Activity context such as the Application has no task to join. Without NEW_TASK,
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
