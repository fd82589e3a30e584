/*
 * Shows the stored conversation with one recipient and sends text messages to that recipient. Each
 * message is first written to IMessageSqlManager and shown as pending. It is then either marked
 * failed at once, when SDKCoreHelper has no chat manager, or sent through the SDK, whose
 * completion callback records success or failure. After every change, refresh reloads the whole
 * conversation from storage and scrolls to the end. A nickname passed in the intent is also saved
 * as a contact.
 */
package com.blog.www.kamin.chat.ui.chatting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.chat.common.utils.ToastUtil;
import com.blog.www.kamin.chat.storage.ChatMessage;
import com.blog.www.kamin.chat.storage.ContactSqlManager;
import com.blog.www.kamin.chat.storage.IMessageSqlManager;
import com.blog.www.kamin.chat.ui.CCPListAdapter;
import com.blog.www.kamin.chat.ui.ECSuperActivity;
import com.blog.www.kamin.chat.ui.SDKCoreHelper;
import com.blog.www.kamin.chat.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 和一个联系人的文字聊天，extras为对方账号RECIPIENTS和昵称CONTACT_USER
 */
public class ChattingActivity extends ECSuperActivity {

    public static final String RECIPIENTS = "recipients";
    public static final String CONTACT_USER = "contact_user";

    /**
     * Conversation key, used both for storage queries and as the send target. It is set once in
     * onCreate.
     */
    private String mRecipients;
    private ListView mListView;
    private EditText mInput;
    private MessageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity_chatting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecipients = getIntent().getStringExtra(RECIPIENTS);
        // Without a recipient there is nothing to load or send to, so the screen closes before any
        // view is bound.
        if (TextUtils.isEmpty(mRecipients)) {
            finish();
            return;
        }
        String name = getIntent().getStringExtra(CONTACT_USER);
        // The nickname is stored against the recipient id through ContactSqlManager. With no name
        // nothing is stored, and the title falls back to the id.
        if (!TextUtils.isEmpty(name)) {
            ECContacts contact = new ECContacts();
            contact.setContactid(mRecipients);
            contact.setNickname(name);
            ContactSqlManager.insertContact(contact, 0);
        }
        setActionBarTitle(TextUtils.isEmpty(name) ? mRecipients : name);
        mListView = (ListView) findViewById(R.id.chat_message_list);
        mInput = (EditText) findViewById(R.id.chat_input);
        mAdapter = new MessageAdapter(this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        refresh();
    }

    private void refresh() {
        // Replaces the adapter data with a fresh query each time instead of appending to it, then
        // selects the last row. With 0 messages the selection index is -1.
        mAdapter.setData(IMessageSqlManager.queryMessages(mRecipients));
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    private void sendTextMessage() {
        // The text is trimmed, so input made only of whitespace sends nothing and stays in the
        // box.
        String text = mInput.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        mInput.setText("");
        // The row is written before sending so the message appears at once. Its id links the later
        // status update to this row.
        final long id = IMessageSqlManager.insertMessage(mRecipients, text);
        ECChatManager manager = SDKCoreHelper.getECChatManager();
        if (manager == null) {
            // When offline, the stored row is marked failed immediately and a toast tells the
            // user.
            IMessageSqlManager.updateStatus(id, IMessageSqlManager.STATUS_FAILED);
            ToastUtil.showMessage("未连接到消息服务器，发送失败");
        } else {
            ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
            message.setTo(mRecipients);
            message.setBody(new ECTextMessageBody(text));
            manager.sendMessage(message, new ECChatManager.OnSendMessageListener() {
                @Override
                public void onSendMessageComplete(ECError error, ECMessage message) {
                    // An SDK error code of 200 marks the row sent; any other code marks it failed.
                    IMessageSqlManager.updateStatus(id, error.errorCode == 200
                            ? IMessageSqlManager.STATUS_SUCCESS : IMessageSqlManager.STATUS_FAILED);
                    refresh();
                }
            });
        }
        // Runs straight after the send is started, so the new row shows as pending before the
        // callback arrives.
        refresh();
    }

    /**
     * Binds each message's text to the title, and its time plus a status label to the summary.
     */
    private static class MessageAdapter extends CCPListAdapter<ChatMessage> {

        private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm");

        MessageAdapter(Context context) {
            super(context, null);
        }

        @Override
        protected void bindView(TextView title, TextView summary, ChatMessage item) {
            title.setText(item.getText());
            // Any status other than success or failed is shown as sending.
            String status = item.getStatus() == IMessageSqlManager.STATUS_SUCCESS ? "已发送"
                    : item.getStatus() == IMessageSqlManager.STATUS_FAILED ? "发送失败" : "发送中";
            // The time is formatted as month, day, hour and minute, with no year, followed by a
            // space and the status label.
            summary.setText(mFormat.format(new Date(item.getTime())) + " " + status);
        }
    }
}
