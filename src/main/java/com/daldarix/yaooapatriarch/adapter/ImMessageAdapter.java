/*
 * Shows a conversation list in which each ConversationListItem supplies its own view type, avatar,
 * title, last message, unread count and time. Every view type is inflated from the same row layout
 * and bound by MessageViewHolder through the abstract BaseMessageViewHolder.bindItem. When a
 * BaseConversationItem has no avatar URL, binding posts a ConversationTargetEvent on the default
 * EventBus with its target ID and conversation type. The lookup of that conversation target is
 * left to whatever subscribes to the event. Long-press handling returns the listener's own result,
 * so the listener decides whether the press is consumed.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.BaseConversationItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.ConversationListItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.SchoolNoticeItem;
import com.daldarix.yaooapatriarch.event.ConversationTargetEvent;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ImMessageAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; getItemViewType and binding read it live.
     */
    List<ConversationListItem> messages;
    ItemClickListener<ConversationListItem> listener;

    /**
     * 设置子项点击监听器
     */
    public void setClickListener(ItemClickListener<ConversationListItem> listener) {
        this.listener = listener;
    }

    public ImMessageAdapter(List<ConversationListItem> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Both branches inflate item_im_message into a MessageViewHolder, so KIND_CONVERSATION and
        // every other item type render the same way.
        switch (viewType) {
            case ConversationListItem.KIND_CONVERSATION:
                view = inflater.inflate(R.layout.item_im_message, parent, false);
                viewHolder = new MessageViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_im_message, parent, false);
                viewHolder = new MessageViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (messages.size() != 0) {
            ((BaseMessageViewHolder) holder).bindItem(position, messages.get(position), listener);
        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own getItemType value becomes the viewType that onCreateViewHolder receives.
        return messages.get(position).getItemType();
    }

    /**
     * Keeps the row's root view so subclasses can attach click handlers to it in their bindItem.
     */
    private abstract static class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        protected View itemView;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public abstract void bindItem(int position, ConversationListItem item, ItemClickListener<ConversationListItem> listener);
    }


    private static class MessageViewHolder extends BaseMessageViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView lastMessageView;
        private TextView unreadView;

        public MessageViewHolder(View view) {
            super(view);

            avatarView = (ImageView) view.findViewById(R.id.item_message_avatar);
            nameView = (TextView) view.findViewById(R.id.item_message_name);
            timeView = (TextView) view.findViewById(R.id.item_message_time);
            lastMessageView = (TextView) view.findViewById(R.id.item_message_last_message);
            unreadView = (TextView) view.findViewById(R.id.item_message_unread_count);
        }

        @Override
        public void bindItem(final int position, final ConversationListItem item, final ItemClickListener<ConversationListItem> listener) {
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, item);
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener's boolean decides whether the long press is consumed,
                        // unlike the other adapters here, which always return false.
                        return listener.onLongClick(v, position, item);
                    }
                });
            }

            String fromUrl = item.getAvatar();

            // 头像URL为空时发送事件请求会话目标信息
            if (TextUtils.isEmpty(fromUrl) && item instanceof BaseConversationItem) {

                // The event is posted only for BaseConversationItem, because the cast is needed
                // for getConversationType. It is posted again on every bind of such a row while
                // its avatar stays empty. Other item kinds just pass the empty URL to the image
                // loader.
                BaseConversationItem baseItem = (BaseConversationItem) item;
                EventBus.getDefault().post(new ConversationTargetEvent(item.getTargetId(), baseItem.getConversationType()));
            }

            // The URL is passed to the loader even when it is empty.
            ImageLoader.getInstance().displayImage(fromUrl, avatarView, LoadPictureUtil.getNoRoundRadisOptions());
            nameView.setText(item.getTitle());
            // This text is replaced below when the unread count is 0 or the item is a
            // SchoolNoticeItem.
            lastMessageView.setText(item.getLastMessageText());

            int unreadCount = item.getUnreadCount();

            // 设置是否有消息
            if (unreadCount == 0) {
                // With no unread messages, the badge is hidden and an empty last message is
                // replaced by "暂无消息".
                unreadView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(item.getLastMessageText())) {
                    lastMessageView.setText("暂无消息");
                } else {
                    lastMessageView.setText(item.getLastMessageText());
                }

            } else {
                unreadView.setVisibility(View.VISIBLE);

                // School notices get the "暂无消息" fallback even when they have unread messages.
                // Other kinds keep the text set above, even if it is empty.
                if (item instanceof SchoolNoticeItem) {
                    unreadView.setText(unreadCount + "");
                    if (TextUtils.isEmpty(item.getLastMessageText())) {
                        lastMessageView.setText("暂无消息");
                    } else {
                        lastMessageView.setText(item.getLastMessageText());
                    }
                } else {
                    // Shows the same count as the school-notice branch, read from the item again.
                    unreadView.setText(item.getUnreadCount() + "");
                }
            }

            timeView.setText(item.getTime());

        }
    }

}
