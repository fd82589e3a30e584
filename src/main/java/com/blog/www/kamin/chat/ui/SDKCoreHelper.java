/*
 * Wraps the SDK login in one process-wide instance that remembers the last connection state. init
 * copies the current ClientUser into login params, validates them, and registers this instance as
 * the connection listener before it calls login. The SDK then reports progress through
 * onConnectState, which stores the state and broadcasts it locally. Screens read the stored state
 * through getConnectState and getECChatManager; logout sets the state back to CONNECT_FAILED and
 * clears the user.
 */
package com.blog.www.kamin.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.core.ClientUser;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * IM登录：用CCPAppManager的ClientUser登录，连接状态以广播
 * com.yuntongxun.Intent_Action_SDK_CONNECT通知，error为100连接中、200成功、-1参数错误，其他为SDK错误码
 */
public class SDKCoreHelper implements ECDevice.OnECDeviceConnectListener {

    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";

    private static final SDKCoreHelper sInstance = new SDKCoreHelper();
    private Context mContext;
    /**
     * Starts as CONNECT_FAILED, so before any login getConnectState reports failure and
     * getECChatManager returns null.
     */
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

    public static void init(Context context, ECInitParams.LoginMode mode) {
        // The application context is kept rather than the one passed in, so the static instance
        // holds no reference to the calling activity.
        sInstance.mContext = context.getApplicationContext();
        ECInitParams params = ECInitParams.createParams();
        ClientUser user = CCPAppManager.getClientUser();
        if (user != null) {
            params.setUserid(user.getUserId());
            params.setAppKey(user.getAppKey());
            params.setToken(user.getAppToken());
            params.setPwd(user.getPassword());
            params.setAuthType(user.getLoginAuthType());
        }
        params.setMode(mode);
        // When the params are invalid, the state is forced to CONNECT_FAILED and receivers get
        // error -1; the SDK is never called.
        if (!params.validate()) {
            sInstance.mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
            sInstance.sendConnectBroadcast(-1);
            return;
        }
        // The listener is set before login, so the first state callback reaches this instance.
        ECDevice.setOnDeviceConnectListener(sInstance);
        ECDevice.login(params);
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // The state is stored before the broadcast is sent, so a receiver that calls
        // getConnectState already sees the new value.
        mConnect = state;
        if (state == ECDevice.ECConnectState.CONNECTING) {
            sendConnectBroadcast(100);
        } else if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            sendConnectBroadcast(200);
        } else {
            sendConnectBroadcast(error.errorCode);
        }
    }

    private void sendConnectBroadcast(int error) {
        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.putExtra("error", error);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static ECDevice.ECConnectState getConnectState() {
        return sInstance.mConnect;
    }

    /**
     * Returns null unless the last reported state is CONNECT_SUCCESS. ChattingActivity treats null
     * as being offline.
     */
    public static ECChatManager getECChatManager() {
        return sInstance.mConnect == ECDevice.ECConnectState.CONNECT_SUCCESS ? ECDevice.getECChatManager() : null;
    }

    public static void logout(boolean isNotice) {
        ECDevice.logout();
        // The state is reset locally straight after ECDevice.logout, without waiting for a
        // callback.
        sInstance.mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        CCPAppManager.setClientUser(null);
    }
}
