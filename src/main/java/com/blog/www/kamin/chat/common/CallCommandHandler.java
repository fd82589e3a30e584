/*
 * Contract for exposing an Android Handler, posting Runnable commands and destroying.
 */
package com.blog.www.kamin.chat.common;

import android.os.Handler;

public interface CallCommandHandler {
    Handler getCommandHandler();
    void postCommand(Runnable cmd);
    void destroy();
}
