/*
 * Picks the first real screen and then closes itself. A launcher_from extra of 1, or an existing
 * app login, leads to the main screen after an attempt to restore the IM session. Anything else
 * leads to the login screen. autoLogin acts only when SDKCoreHelper reports CONNECT_FAILED; it
 * loads the saved account into CCPAppManager and then starts an AUTO-mode login, which reads that
 * same user back.
 */
package com.blog.www.kamin.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blog.www.kamin.MainActivity;
import com.blog.www.kamin.activity.LoginActivity;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.common.utils.ECPreferenceSettings;
import com.blog.www.kamin.chat.common.utils.ECPreferences;
import com.blog.www.kamin.chat.core.ClientUser;
import com.blog.www.kamin.utils.ToOther;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 启动分发：登录完成(launcher_from=1)或已登录进入主界面，否则进入登录界面，
 * 新界面作为任务的根，登录过程中的界面都会关闭
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (getIntent().getIntExtra("launcher_from", 0) == 1 || ToOther.isLogin()) {
            autoLogin();
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK removes every activity below the new one, so pressing
        // back on the target leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * IM未连接时用保存的账号重新登录
     */
    private void autoLogin() {
        // A state of CONNECTING or CONNECT_SUCCESS means a session is already under way, so no
        // second login is started.
        if (SDKCoreHelper.getConnectState() != ECDevice.ECConnectState.CONNECT_FAILED) {
            return;
        }
        ClientUser user = ClientUser.from(ECPreferences.getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO));
        // When ClientUser.from yields no user, no login is attempted and the main screen still
        // opens.
        if (user != null) {
            CCPAppManager.setClientUser(user);
            SDKCoreHelper.init(this, ECInitParams.LoginMode.AUTO);
        }
    }
}
