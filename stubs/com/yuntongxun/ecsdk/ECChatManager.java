// Stand-in for the Yuntongxun IM SDK's ECChatManager: every send succeeds, nothing is delivered.
package com.yuntongxun.ecsdk;

public class ECChatManager {
    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    public void sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageComplete(new ECError(200), message);
            }
        });
    }
}
