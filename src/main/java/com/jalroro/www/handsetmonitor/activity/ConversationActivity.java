package com.jalroro.www.handsetmonitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.jalroro.www.handsetmonitor.widget.RecipeChatRow;

import java.util.ArrayList;
import java.util.List;

/**
 * 与医生聊天: the conversation with the bound doctor, marked read while shown; sends text messages.
 */
public class ConversationActivity extends BaseActivity implements View.OnClickListener {

    private String toChatUserId;//医生id
    private List<EMMessage> messages = new ArrayList<>();
    private ListView lvMessages;
    private EditText etMessage;
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return new RecipeChatRow(context, messages.get(position), position, this);
        }
    };
    //医生发来新消息(MyApplication)
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Opened from the notification the process may be new, so the doctor comes from SP then.
        toChatUserId = MyApplication.userId != null ? MyApplication.userId : SpUtil.getString2("toChatUserId");
        String doctorName = MyApplication.userName != null ? MyApplication.userName : SpUtil.getString2("toChatUserName");
        ((TextView) findViewById(R.id.tv_title)).setText(doctorName);
        lvMessages = (ListView) findViewById(R.id.lv_messages);
        etMessage = (EditText) findViewById(R.id.et_message);
        lvMessages.setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(msgReceiver, new IntentFilter("new_msg"));
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(msgReceiver);
    }

    //显示会话消息并置为已读
    private void refreshMessages() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUserId,
                EaseCommonUtils.getConversationType(EaseConstant.CHATTYPE_SINGLE));
        messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        String content = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUserId);
        EMClient.getInstance().chatManager().sendMessage(message);
        etMessage.setText("");
        refreshMessages();
    }
}
