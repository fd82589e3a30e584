/*
 * Forwards chat-module messages unchanged to the application's ToastUtil.showMessage.
 */
package com.blog.www.kamin.chat.common.utils;

/**
 * 聊天模块的提示，交给应用的ToastUtil显示
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        com.blog.www.kamin.utils.ToastUtil.showMessage(msg);
    }
}
