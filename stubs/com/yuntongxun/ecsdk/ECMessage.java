// Stand-in for the Yuntongxun IM SDK's ECMessage (an outgoing message).
package com.yuntongxun.ecsdk;

public class ECMessage {
    public enum Type { TXT }

    private Type type;
    private String to;
    private ECTextMessageBody body;

    public static ECMessage createECMessage(Type type) {
        ECMessage message = new ECMessage();
        message.type = type;
        return message;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setBody(ECTextMessageBody body) {
        this.body = body;
    }
}
