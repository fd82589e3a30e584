/*
 * Read-only record of one stored message row. Only classes in the storage package can construct
 * it, as IMessageSqlManager does when reading im_message.
 */
package com.blog.www.kamin.chat.storage;

/**
 * 一条聊天消息
 */
public class ChatMessage {

    private String sessionId;
    private String text;
    /**
     * Milliseconds since the epoch, as written by insertMessage from System.currentTimeMillis().
     */
    private long time;
    /**
     * The status column as stored: insertMessage writes STATUS_SENDING, and updateStatus may
     * replace it.
     */
    private int status;

    ChatMessage(String sessionId, String text, long time, int status) {
        this.sessionId = sessionId;
        this.text = text;
        this.time = time;
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
