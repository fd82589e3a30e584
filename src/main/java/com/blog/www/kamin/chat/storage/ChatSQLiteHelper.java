/*
 * Opens a separate SQLite database per IM account and creates the contacts and im_message tables
 * on first use. getDatabase takes the file name from CCPAppManager's current user. It reuses the
 * cached helper until that name or the context changes, and closes the old helper before opening a
 * new one.
 */
package com.blog.www.kamin.chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blog.www.kamin.HDApplication;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.core.ClientUser;

/**
 * 聊天数据库：联系人表contacts和消息表im_message，每个IM账号一个库(chat_账号.db)
 */
class ChatSQLiteHelper extends SQLiteOpenHelper {

    private static ChatSQLiteHelper sHelper;
    private final Context mContext;

    private ChatSQLiteHelper(Context context, String name) {
        super(context, name, null, 1);
        mContext = context;
    }

    static synchronized SQLiteDatabase getDatabase() {
        Context context = HDApplication.getInstance();
        ClientUser user = CCPAppManager.getClientUser();
        // For example, user id 1001 gives chat_1001.db. With no client user set, the name has no
        // account part, so rows written then go to a different file from those written after
        // login.
        String name = "chat_" + (user == null ? "" : user.getUserId()) + ".db";
        // The helper is rebuilt when none exists, the application instance differs, or the account
        // changed. Switching accounts therefore switches databases on the next call.
        if (sHelper == null || sHelper.mContext != context || !name.equals(sHelper.getDatabaseName())) {
            if (sHelper != null) {
                // Closing the previous helper closes its database too, so SQLiteDatabase objects
                // handed out earlier for the old account must not be used again.
                sHelper.close();
            }
            sHelper = new ChatSQLiteHelper(context, name);
        }
        // The method is synchronized together with the rebuild above, so two threads cannot each
        // create a helper for the same file.
        return sHelper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (contact_id TEXT PRIMARY KEY, nickname TEXT, sex INTEGER)");
        db.execSQL("CREATE TABLE im_message (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT, text TEXT, time INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
