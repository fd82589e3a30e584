/*
 * Lists one row per chat session, showing the contact's nickname or raw id with the last message
 * text, and opens ChattingActivity on tap. Each onResume reloads the contact cache before loading
 * conversations, so rows are bound against current contacts. setData then triggers
 * OnListAdapterCallBack, which shows the empty label when there are no sessions.
 */
package com.blog.www.kamin.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.core.ContactsCache;
import com.blog.www.kamin.chat.storage.ChatMessage;
import com.blog.www.kamin.chat.storage.IMessageSqlManager;
import com.blog.www.kamin.chat.ui.contact.ECContacts;

/**
 * 消息列表：每个会话一行，显示对方和最后一条消息
 */
public class ConversationListActivity extends ECSuperActivity implements CCPListAdapter.OnListAdapterCallBackListener {

    private TextView mEmptyView;
    private ConversationAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("消息");
        mEmptyView = (TextView) findViewById(R.id.chat_conversation_empty);
        ListView listView = (ListView) findViewById(R.id.chat_conversation_list);
        mAdapter = new ConversationAdapter(this, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The session id is the other party's account and is passed as the recipient to
                // the chat screen.
                String sessionId = mAdapter.getItem(position).getSessionId();
                CCPAppManager.startChattingAction(ConversationListActivity.this, sessionId, getName(sessionId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before setData, because binding the rows looks up names in ContactsCache.
        ContactsCache.getInstance().load();
        mAdapter.setData(IMessageSqlManager.queryConversations());
    }

    @Override
    public void OnListAdapterCallBack() {
        // Runs after every setData, so the empty label tracks the latest query.
        mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Falls back to the session id when no contact or no nickname is cached; for example, an
     * unknown id is shown as itself.
     */
    private static String getName(String sessionId) {
        ECContacts contact = ContactsCache.getInstance().getContact(sessionId);
        return contact != null && contact.getNickname() != null ? contact.getNickname() : sessionId;
    }

    /**
     * Static, so it holds no reference to the activity. It can still call getName because that
     * helper is static too.
     */
    private static class ConversationAdapter extends CCPListAdapter<ChatMessage> {

        ConversationAdapter(Context context, OnListAdapterCallBackListener listener) {
            super(context, listener);
        }

        @Override
        protected void bindView(TextView title, TextView summary, ChatMessage item) {
            title.setText(getName(item.getSessionId()));
            summary.setText(item.getText());
        }
    }
}
