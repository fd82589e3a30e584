/*
 * Builds every chat screen on one shared shell layout. onCreate sets the shell, wires the back
 * button to finish, and then inflates the subclass layout into the content container, so
 * subclasses must call super.onCreate before they look up their own views. A single
 * local-broadcast receiver is created on first use and passes every matching intent to
 * handleReceiver. onDestroy unregisters that receiver.
 */
package com.blog.www.kamin.chat.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blog.www.kamin.R;

/**
 * 聊天和登录界面的基类：顶部标题栏下放getLayoutId()的布局，
 * registerReceiver(String[])注册的广播交给handleReceiver处理
 */
public abstract class ECSuperActivity extends FragmentActivity {

    private View mTopBarView;
    private TextView mTitleView;
    private BroadcastReceiver mReceiver;

    /**
     * Layout resource placed into chat_content. It is read inside super.onCreate, before any of
     * the subclass's own onCreate code runs.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_super);
        mTopBarView = findViewById(R.id.chat_top_bar);
        mTitleView = (TextView) findViewById(R.id.chat_top_title);
        findViewById(R.id.chat_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflating with a non-null root attaches the subclass views to chat_content at once,
        // which is why findViewById finds them right after super.onCreate returns.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.chat_content));
    }

    public View getTopBarView() {
        return mTopBarView;
    }

    protected void setActionBarTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Each call registers the same receiver again, with a new filter built from actions. An empty
     * array gives a filter that matches no action.
     */
    protected void registerReceiver(String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // Because one receiver is reused, the single unregister call in onDestroy removes every
        // filter added through this method.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleReceiver(context, intent);
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * 处理registerReceiver注册的广播
     */
    protected void handleReceiver(Context context, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is unregistered when registerReceiver was never called.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
    }
}
