// Stand-in for the Yuntongxun IM SDK's ECTextMessageBody (the text of a message).
package com.yuntongxun.ecsdk;

public class ECTextMessageBody {
    private String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }
}
