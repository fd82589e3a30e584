/*
 * Offers a logout button. handleLogout ends the IM session through SDKCoreHelper and wipes the
 * saved auto-login account and the stored token and voip values. It then restarts LauncherActivity
 * in a fresh task, where the next screen is chosen again.
 */
package com.blog.www.kamin.chat.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blog.www.kamin.R;
import com.blog.www.kamin.chat.common.utils.ECPreferenceSettings;
import com.blog.www.kamin.chat.common.utils.ECPreferences;
import com.blog.www.kamin.chat.ui.ECSuperActivity;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.chat.ui.SDKCoreHelper;
import com.blog.www.kamin.utils.PreferencesUtils;

import java.io.InvalidClassException;

/**
 * 设置：退出登录
 */
public class SettingsActivity extends ECSuperActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("设置");
        findViewById(R.id.chat_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLogout();
            }
        });
    }

    /**
     * 退出IM，清除token和保存的IM账号，回到登录界面
     */
    private void handleLogout() {
        SDKCoreHelper.logout(false);
        try {
            // Clears the account string that LauncherActivity.autoLogin reads back. An
            // InvalidClassException is caught and only logged, so the remaining steps still run.
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, "", true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
        PreferencesUtils.putString(this, "token", "");
        PreferencesUtils.putString(this, "voip", "");
        PreferencesUtils.putString(this, "voipwd", "");
        Intent intent = new Intent(this, LauncherActivity.class);
        // Clearing the task removes this screen and everything below it before the launcher runs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
