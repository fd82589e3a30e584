/*
 * Holds one process-wide instance, created on first use, whose only state is a public version
 * counter that any caller may read or write.
 */
package com.blog.www.kamin.chat.ui.chatting;

/**
 * IM聊天的全局状态
 */
public class IMChattingHelper {

    private static IMChattingHelper sInstance;

    /** 服务器上个人资料的版本 */
    public int mServicePersonVersion;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized IMChattingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }
}
