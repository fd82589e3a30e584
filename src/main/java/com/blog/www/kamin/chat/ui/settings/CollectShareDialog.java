/*
 * Reuses ShareDialog with a fifth item added at the end, so positions 0 to 3 match the base
 * dialog, and the dialog shows as soon as it is built.
 */
package com.blog.www.kamin.chat.ui.settings;

import android.content.Context;

/**
 * 分享对话框，位置4为收藏
 */
public class CollectShareDialog extends ShareDialog {

    public CollectShareDialog(Context context) {
        super(context, new String[]{"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "收藏"});
    }
}
