/*
 * Conversation row for a discussion group, filled from the Rong discussion cache by target ID.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.model;

import android.text.TextUtils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.center_unit.imlib.ChatTargetInfo;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

/**
 * 讨论组会话列表实体模型
 */

public class DiscussionItem extends BaseConversationItem{
    public DiscussionItem(Conversation conversation) {
        super(conversation);
    }

    @Override
    public void initInfo() {
        loadInfo();
    }

    @Override
    public void loadInfo() {
        // Looks the discussion up on each load; if the cache has none, targetInfo keeps its
        // earlier value or stays null.
        Discussion discussion = RongUserInfoManager.getInstance().getDiscussionInfo(conversation.getTargetId());
        if (discussion != null){
            // The avatar is the fixed default discussion drawable string, never a remote image.
            targetInfo = new ChatTargetInfo(discussion.getId(),discussion.getName(),"drawable://" + R.mipmap.ic_default_discussion_icon);
        }
    }

    @Override
    public Conversation.ConversationType getConversationType() {
        // Returns the wrapped conversation's own type rather than a fixed constant.
        return conversation.getConversationType();
    }

    @Override
    public String getTitle() {
        // Falls back to 讨论组 when targetInfo is null or its name is empty.
        return targetInfo != null && !TextUtils.isEmpty(targetInfo.getName()) ? targetInfo.getName() : "讨论组";
    }
}
