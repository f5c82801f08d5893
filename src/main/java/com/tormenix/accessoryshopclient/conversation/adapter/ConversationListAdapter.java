/*
 * Binds Room objects from the adapter's datas list into RecyclerView rows. Each bind reads the
 * room's conversation, last message, last change time and unread count. Member names come from
 * displayName, which reads ThirdPartDataCache. On a miss it starts a fetch whose callback calls
 * notifyDataSetChanged, so every row binds again and re-reads the cache. Taps are not handled here
 * but posted on the default EventBus.
 */
package com.tormenix.accessoryshopclient.conversation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.event.ConversationItemClickEvent;
import com.avoscloud.leanchatlib.model.Room;
import com.avoscloud.leanchatlib.utils.ThirdPartDataCache;
import com.avoscloud.leanchatlib.utils.ThirdPartUser;
import com.avoscloud.leanchatlib.utils.ThirdPartUserUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseRecyclerViewAdapter;
import com.tormenix.accessoryshopclient.common.DisplayFormat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list rows: the other members' names, last text message, time of the last change
 * and unread count. A tap posts ConversationItemClickEvent with the conversation id.
 */
public class ConversationListAdapter extends BaseRecyclerViewAdapter<Room, ConversationListAdapter.ConversationViewHolder> {

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationViewHolder(mInflater.inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        final Room room = datas.get(position);
        AVIMConversation conversation = room.getConversation();
        // A room without a conversation shows an empty name, and displayName is skipped.
        holder.tvConversationName.setText(conversation != null ? displayName(conversation) : "");
        AVIMMessage lastMessage = room.getLastMessage();
        // instanceof is false for null and for any non-text message, so those rows show an empty
        // line.
        holder.tvLastMessage.setText(lastMessage instanceof AVIMTextMessage ? ((AVIMTextMessage) lastMessage).getText() : "");
        long lastModifyTime = room.getLastModifyTime();
        // A time of zero or below shows nothing. Otherwise "MM-dd HH:mm" turns, for example, 5
        // March at 14:05 into "03-05 14:05".
        holder.tvLastTime.setText(lastModifyTime > 0 ? DateFormat.format("MM-dd HH:mm", lastModifyTime) : "");
        int unreadCount = room.getUnreadCount();
        holder.tvUnreadCount.setText(DisplayFormat.formatCount(unreadCount));
        // The badge hides for zero or negative counts, so its formatted text only shows when there
        // is something unread.
        holder.tvUnreadCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and captures this position's room. A recycled holder
        // therefore posts the id of the room it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversationItemClickEvent event = new ConversationItemClickEvent();
                event.conversationId = room.getConversationId();
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The other members' names as the chat user provider gives them. Until all are known the
     * conversation's own name shows, and the unknown ones are fetched for a redraw.
     */
    private String displayName(AVIMConversation conversation) {
        StringBuilder names = new StringBuilder();
        List<String> unknown = new ArrayList<>();
        for (String member : conversation.getMembers()) {
            // Skips the current user, so a two-person chat shows only the other member's name.
            if (member.equals(ChatManager.getInstance().getSelfId())) {
                continue;
            }
            ThirdPartUser user = ThirdPartDataCache.getInstance().getCachedUser(member);
            if (user == null) {
                unknown.add(member);
            } else {
                // The separator is added only before the second and later names. For example,
                // cached users A then B give "A、B".
                names.append(names.length() == 0 ? "" : "、").append(user.name);
            }
        }
        if (unknown.isEmpty()) {
            return names.toString();
        }
        // Only the unknown members are fetched. A bind that still finds unknown members starts
        // another fetch, and an empty or failed result causes no redraw.
        ThirdPartUserUtils.fetchUsers(unknown, new ThirdPartUserUtils.FetchUserCallBack() {
            @Override
            public void done(List<? extends ThirdPartUser> userList, Exception exception) {
                if (exception == null && userList != null && !userList.isEmpty()) {
                    notifyDataSetChanged();
                }
            }
        });
        // If any member is unknown, the conversation's own name is returned, even when some names
        // were already found.
        return conversation.getName();
    }

    /**
     * Holds the four text views, found once at creation, so binding does no view lookups.
     */
    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextView tvConversationName;
        TextView tvLastMessage;
        TextView tvLastTime;
        TextView tvUnreadCount;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            tvConversationName = (TextView) itemView.findViewById(R.id.tv_conversation_name);
            tvLastMessage = (TextView) itemView.findViewById(R.id.tv_last_message);
            tvLastTime = (TextView) itemView.findViewById(R.id.tv_last_time);
            tvUnreadCount = (TextView) itemView.findViewById(R.id.tv_unread_count);
        }
    }
}
