// Stand-in for the Yuntongxun IM SDK's ECDevice: a local login with no network; nothing arrives from outside.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

public class ECDevice {
    public enum ECConnectState { CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnSetPersonInfoListener {
        void onSetPersonInfoComplete(ECError error, int version);
    }

    private static OnECDeviceConnectListener connectListener;
    private static ECChatManager chatManager;
    private static int personVersion;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void login(final ECInitParams params) {
        post(new Runnable() {
            @Override
            public void run() {
                report(ECConnectState.CONNECTING, 100);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty userid, app key, token and password log in here, while the real
                // SDK checks them against its server.
                if (params.validate()) {
                    chatManager = new ECChatManager();
                    report(ECConnectState.CONNECT_SUCCESS, 200);
                } else {
                    chatManager = null;
                    report(ECConnectState.CONNECT_FAILED, 400);
                }
            }
        });
    }

    private static void report(ECConnectState state, int code) {
        if (connectListener != null) {
            connectListener.onConnectState(state, new ECError(code));
        }
    }

    public static void logout() {
        chatManager = null;
    }

    public static ECChatManager getECChatManager() {
        return chatManager;
    }

    public static void setPersonInfo(PersonInfo info, final OnSetPersonInfoListener listener) {
        final int version = ++personVersion;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSetPersonInfoComplete(new ECError(200), version);
            }
        });
    }
}
