/*
 * Stand-in for the IM SDK (io.rong): the conversation part the app's conversation screen hosts. It takes the
 * conversation from the screen's intent data (rong://<package>/conversation/<type>?targetId=..), shows the messages
 * the IM server keeps for it in order (a type with a registered MessageProvider drawn and clicked through it), adds
 * those received or sent while open, and puts the input area (RongExtension) under them. A long press on one's own
 * message recalls it. Messages arriving while it is open, and leaving it, mark the conversation read.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;

    private final RongIMClient.OnReceiveMessageListener watcher = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
            if (message.getConversationType() != conversationType || !message.getTargetId().equals(targetId)
                    || (tag.flag() & MessageTag.ISPERSISTED) == 0) {
                return false;
            }
            messages.add(message);
            adapter.notifyDataSetChanged();
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new BaseAdapter() {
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
                return row(position, parent.getContext());
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(message.getContent().getClass());
            if (provider != null) provider.onItemClick(view, position, message.getContent(), new UIMessage(message));
        });
        // A long press recalls the message at once here, whereas the kit's own list first opens a
        // menu of actions such as copy, delete and recall.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            Message message = messages.get(position);
            if (!isMine(message) || message.getContent() instanceof RecallNotificationMessage) return false;
            RongIMClient.getInstance().recallMessage(message, null);
            return true;
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(new RongExtension(this, conversationType, targetId, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                messages.add(message);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (getContext() != null) Toast.makeText(getContext(), errorCode.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));
        RongIMClient.addConversationWatcher(watcher);
        EventBus.getDefault().register(this);
        // All stored history comes in one call here, whereas the kit's own conversation list loads
        // it a page at a time as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> history) {
                messages.clear();
                messages.addAll(history);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return root;
    }

    public void onEvent(Event.MessageRecallEvent event) {
        for (Message message : messages) {
            if (message.getMessageId() == event.getMessageId()) message.setContent(event.getRecallNotificationMessage());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.removeConversationWatcher(watcher);
        EventBus.getDefault().unregister(this);
    }

    private boolean isMine(Message message) {
        return message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
    }

    /** The sender's group nickname, else name, above the message; one's own messages on the right. */
    private View row(int position, Context context) {
        Message message = messages.get(position);
        MessageContent content = message.getContent();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(isMine(message) ? Gravity.END : Gravity.START);
        row.setPadding(24, 12, 24, 12);
        // No avatar is drawn here, while the kit's own message rows show the sender's portrait
        // beside the message.
        TextView name = new TextView(context);
        GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, message.getSenderUserId());
        UserInfo user = content.getUserInfo() != null ? content.getUserInfo() : RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        if (isMine(message)) {
            name.setText("我");
        } else if (conversationType != Conversation.ConversationType.PRIVATE && member != null && !TextUtils.isEmpty(member.getNickname())) {
            name.setText(member.getNickname());
        } else {
            name.setText(user != null ? user.getName() : message.getSenderUserId());
        }
        row.addView(name);
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) {
            View view = provider.newView(context, row);
            provider.bindView(view, position, content, new UIMessage(message));
            row.addView(view);
            return row;
        }
        TextView text = new TextView(context);
        if (content instanceof TextMessage) {
            text.setText(((TextMessage) content).getContent());
        } else if (content instanceof RecallNotificationMessage) {
            text.setText("撤回了一条消息");
        } else if (content instanceof InformationNotificationMessage) {
            text.setText(((InformationNotificationMessage) content).getMessage());
        } else {
            text.setText("[" + message.getObjectName() + "]");
        }
        row.addView(text);
        return row;
    }
}
