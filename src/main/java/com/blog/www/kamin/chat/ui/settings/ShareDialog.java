/*
 * Lists share targets in a dialog. After construction, callers attach one click listener to the
 * list and one to the cancel view, and match item positions against the order of the labels.
 */
package com.blog.www.kamin.chat.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blog.www.kamin.R;

/**
 * 分享对话框，创建即显示；条目位置：0微信好友 1微信朋友圈 2QQ好友 3QQ空间
 */
public class ShareDialog extends Dialog {

    private ListView mListView;

    public ShareDialog(Context context) {
        this(context, new String[]{"微信好友", "微信朋友圈", "QQ好友", "QQ空间"});
    }

    /**
     * Calls show at the end, so just constructing either dialog displays it. The items array sets
     * both the labels and the click positions.
     */
    protected ShareDialog(Context context, String[] items) {
        super(context);
        setTitle("分享到");
        setContentView(R.layout.chat_dialog_share);
        mListView = (ListView) findViewById(R.id.chat_share_list);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        show();
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        // The layout must contain chat_share_cancel. This listener does not dismiss the dialog by
        // itself.
        findViewById(R.id.chat_share_cancel).setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
}
