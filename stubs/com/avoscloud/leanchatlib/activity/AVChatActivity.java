/*
 * Opens one conversation of the IM client held by ChatManager, found by the CONVERSATION_ID extra
 * or else by MEMBER_ID, where a two-member conversation containing that member is reused or a new
 * one is created, and finishes with a toast when no client or conversation results. Members
 * missing from ThirdPartDataCache are fetched, and the screen is redrawn once they arrive unless
 * the activity is finishing. Each refresh rebuilds the title from the other members' names,
 * relists every message as sender and content, and marks the conversation read for this client.
 * Between onResume and onPause the activity is registered on EventBus and set as the shown
 * conversation, so an ImTypeMessageEvent for that conversation triggers a refresh.
 */
package com.avoscloud.leanchatlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.event.ImTypeMessageEvent;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.ThirdPartDataCache;
import com.avoscloud.leanchatlib.utils.ThirdPartUser;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for leanchatlib's chat screen. It shows one conversation of the current user, given by
 * the CONVERSATION_ID extra, or by MEMBER_ID (the conversation with that user, created if there is
 * none yet), lists its messages and sends the text typed in. Views are built in code.
 */
public class AVChatActivity extends Activity {

    private AVIMConversation conversation;
    private TextView titleView;
    private EditText inputView;
    private ArrayAdapter<String> messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildViews();

        AVIMClient client = ChatManager.getInstance().getImClient();
        if (client == null) {
            Toast.makeText(this, "聊天未连接", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String conversationId = getIntent().getStringExtra(Constants.CONVERSATION_ID);
        String memberId = getIntent().getStringExtra(Constants.MEMBER_ID);
        if (!TextUtils.isEmpty(conversationId)) {
            conversation = client.getConversation(conversationId);
        }
        if (conversation == null && !TextUtils.isEmpty(memberId)) {
            conversation = findConversationWith(client, memberId);
            if (conversation == null) {
                client.createConversation(Collections.singletonList(memberId), displayName(memberId), null,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation created, AVIMException e) {
                                conversation = created;
                            }
                        });
            }
        }
        if (conversation == null) {
            Toast.makeText(this, "会话不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        fetchMemberNames();
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        ListView listView = new ListView(this);
        messageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(messageAdapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(this);
        inputView = new EditText(this);
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        setContentView(root);
    }

    /** The two-person conversation of the current user with this member, or null. */
    private AVIMConversation findConversationWith(AVIMClient client, String memberId) {
        for (AVIMConversation candidate : client.getConversations()) {
            List<String> members = candidate.getMembers();
            if (members.size() == 2 && members.contains(memberId)) {
                return candidate;
            }
        }
        return null;
    }

    private void fetchMemberNames() {
        List<String> unknown = new ArrayList<>();
        for (String member : conversation.getMembers()) {
            if (ThirdPartDataCache.getInstance().getCachedUser(member) == null) {
                unknown.add(member);
            }
        }
        if (!unknown.isEmpty()) {
            ThirdPartUserUtils.fetchUsers(unknown, new ThirdPartUserUtils.FetchUserCallBack() {
                @Override
                public void done(List<? extends ThirdPartUser> userList, Exception exception) {
                    if (!isFinishing()) {
                        refresh();
                    }
                }
            });
        }
    }

    private String displayName(String userId) {
        if (userId.equals(ChatManager.getInstance().getSelfId())) {
            return "我";
        }
        ThirdPartUser user = ThirdPartDataCache.getInstance().getCachedUser(userId);
        return user != null && !TextUtils.isEmpty(user.name) ? user.name : userId;
    }

    /** Shows the other members as the title and every message, and marks them read. */
    private void refresh() {
        StringBuilder title = new StringBuilder();
        for (String member : conversation.getMembers()) {
            if (!member.equals(ChatManager.getInstance().getSelfId())) {
                title.append(title.length() == 0 ? "" : "、").append(displayName(member));
            }
        }
        titleView.setText(title);
        messageAdapter.clear();
        for (AVIMMessage message : conversation.getMessages()) {
            messageAdapter.add(displayName(message.getFrom()) + "：" + message.getContent());
        }
        conversation.read();
    }

    private void sendText() {
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    inputView.setText("");
                } else {
                    Toast.makeText(AVChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onEvent(ImTypeMessageEvent event) {
        if (event.conversation.getConversationId().equals(conversation.getConversationId())) {
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (conversation != null) {
            ChatManager.getInstance().setShownConversationId(conversation.getConversationId());
            EventBus.getDefault().register(this);
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (conversation != null) {
            ChatManager.getInstance().setShownConversationId(null);
            EventBus.getDefault().unregister(this);
        }
    }
}
