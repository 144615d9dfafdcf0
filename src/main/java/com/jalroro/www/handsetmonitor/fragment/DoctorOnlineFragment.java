/*
 * Shows the most recent chat message with the user identified by MyApplication.userId and opens
 * ConversationActivity when the chat row is tapped. The initView, initData and getLayoutId
 * overrides attach the click listener, set the title and name the layout. refreshLastMessage
 * rebuilds the name, message and time fields whenever the fragment starts or is shown again, since
 * onStart routes through onHiddenChanged(false). When the user id, conversation or last message is
 * missing, the fields keep what they showed before.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.ConversationActivity;
import com.jalroro.www.handsetmonitor.common.BaseFragment;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.UiUtil;

/**
 * 云医在线
 */
public class DoctorOnlineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_doctorName)
    TextView tvDoctorName;
    @Bind(R.id.tv_last_msg)
    TextView tvLastMsg;
    @Bind(R.id.tv_doctor_last_time)
    TextView tvDoctorLastTime;
    @Bind(R.id.ll_chat_doc)
    LinearLayout llChatDoc;

    @Override
    protected void initView() {
        llChatDoc.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("云医在线");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doc_online;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat_doc://聊天
                // Any other logoutType value opens the conversation.
                if (MyApplication.logoutType.equals("0")) {//监护模式下不开放
                    UiUtil.showToast("该功能不对监护模式开放", false);
                    return;
                }
                startActivity(new Intent(activity, ConversationActivity.class));
                break;
        }
    }


    //更新最新消息
    private void refreshLastMessage() {
        // The name field keeps its previous text when userName is null or empty.
        String doctorName = MyApplication.userName;
        if (!TextUtils.isEmpty(doctorName)) {
            tvDoctorName.setText(doctorName);
        }
        if (MyApplication.userId != null) {
            //获取单聊会话
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(MyApplication.userId,
                    EaseCommonUtils.getConversationType(1));
            if (conversation != null) {
                EMMessage lastMessage = conversation.getLastMessage();
                String txt = "";
                String lastmessageTime = "";
                if (lastMessage != null) {
                    // Only messages sent by userId produce text; when the last message came from
                    // anyone else, txt stays empty yet its time is still shown.
                    if (lastMessage.getFrom().equals(MyApplication.userId)) {
                        //设置未读消息
                        if (lastMessage.isUnread()) {
                            txt = "你有一条新信息";
                        } else {
                            EMMessageBody body = lastMessage.getBody();
                            if (body instanceof EMTextMessageBody) {
                                txt = ((EMTextMessageBody) body).getMessage();
                            } else if (body instanceof EMVoiceMessageBody) {
                                txt = "[语音]";
                            } else if (body instanceof EMImageMessageBody) {
                                txt = "[图片]";
                            } else if (body instanceof EMLocationMessageBody) {
                                txt = "[定位]";
                            }
                        }
                    }
                    tvLastMsg.setText(txt);
                    lastmessageTime = UiUtil.formatTime(lastMessage.getMsgTime(), "yyyy-MM-dd HH:mm");
                    tvDoctorLastTime.setText(lastmessageTime);
                }

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible; hiding it does nothing.
        if (!hidden) {
            refreshLastMessage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart reuses the unhide path so the summary is also refreshed when the fragment first
        // appears or comes back to the foreground.
        onHiddenChanged(false);
    }
}
