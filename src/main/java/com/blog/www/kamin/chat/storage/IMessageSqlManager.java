/*
 * Writes and reads im_message rows in the current account's database. A send starts with
 * insertMessage, which stamps the time and STATUS_SENDING and returns the row id for later
 * updateStatus calls. queryMessages returns one session's rows oldest first, and
 * queryConversations returns the newest row per session.
 */
package com.blog.www.kamin.chat.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * 消息表：发出的消息按会话(对方账号)保存
 */
public class IMessageSqlManager {

    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    private static final String[] COLUMNS = {"session_id", "text", "time", "status"};

    public static long insertMessage(String sessionId, String text) {
        ContentValues values = new ContentValues();
        values.put("session_id", sessionId);
        values.put("text", text);
        values.put("time", System.currentTimeMillis());
        values.put("status", STATUS_SENDING);
        // Returns the new row id, or -1 if the insert fails; updateStatus with -1 matches no row.
        return ChatSQLiteHelper.getDatabase().insert("im_message", null, values);
    }

    public static void updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        ChatSQLiteHelper.getDatabase().update("im_message", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static ArrayList<ChatMessage> queryMessages(String sessionId) {
        // Ordered by id, the autoincrement key, so the order follows insertion rather than the
        // stored time.
        return read(ChatSQLiteHelper.getDatabase().query("im_message", COLUMNS, "session_id = ?",
                new String[]{sessionId}, null, null, "id"));
    }

    /**
     * 每个会话的最后一条消息，最新的在前
     */
    public static ArrayList<ChatMessage> queryConversations() {
        // The subquery keeps the highest id per session_id, and id DESC puts the session with the
        // newest message first. For example, rows 1 (A), 2 (B) and 3 (A) give row 3 for A, then
        // row 2 for B.
        return read(ChatSQLiteHelper.getDatabase().query("im_message", COLUMNS,
                "id IN (SELECT MAX(id) FROM im_message GROUP BY session_id)", null, null, null, "id DESC"));
    }

    private static ArrayList<ChatMessage> read(Cursor cursor) {
        ArrayList<ChatMessage> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // The indexes follow the order of COLUMNS, so reordering that array changes what each
            // index reads.
            list.add(new ChatMessage(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3)));
        }
        cursor.close();
        return list;
    }
}
