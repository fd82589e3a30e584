/*
 * Login gate. check returns true when ToOther reports a logged-in user. Otherwise it shows a
 * "please log in" toast, opens LoginActivity from the given context and returns false, so the
 * caller can stop the action it was about to run.
 */
package com.blog.www.kamin.utils;

import android.content.Context;
import android.content.Intent;

import com.blog.www.kamin.activity.LoginActivity;

public class MyUtils {

    /**
     * 检查是否已登录
     */
    public static class Login {
        public static boolean check(Context context) {
            if (!ToOther.isLogin()) {
                ToastUtil.showMessage("请先登录");
                context.startActivity(new Intent(context, LoginActivity.class));
                return false;
            } else {
                return true;
            }
        }

    }


}
