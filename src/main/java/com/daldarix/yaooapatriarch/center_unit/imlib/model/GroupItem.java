/*
 * Conversation row for a group, filled from the Rong group cache by target ID, with a default
 * drawable avatar and the title 学校群 as fallbacks.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.model;

import android.text.TextUtils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.center_unit.imlib.ChatTargetInfo;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

/**
 * 群组会话列表项实体模型
 */

public class GroupItem extends BaseConversationItem{
    public GroupItem(Conversation conversation) {
        super(conversation);
    }

    @Override
    public void initInfo() {
        loadInfo();
    }

    @Override
    public void loadInfo() {
        // Runs on construction and again on every getAvatar call; a missing group leaves
        // targetInfo unchanged.
        Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
        if (group != null){
            // A missing or empty portrait URI falls back to a fixed avatar string.
            targetInfo = new ChatTargetInfo(group.getId(),group.getName(),(group.getPortraitUri() == null || TextUtils.isEmpty(group.getPortraitUri().toString())? "drawable://" + R.mipmap.ic_default_group_icon:group.getPortraitUri().toString()));
        }
    }

    @Override
    public Conversation.ConversationType getConversationType() {
        // Always GROUP, whatever type the wrapped conversation has.
        return Conversation.ConversationType.GROUP;
    }

    @Override
    public String getLastMessageText() {
        // Adds nothing; the preview comes unchanged from the base class.
        return super.getLastMessageText();
    }

    @Override
    public String getTitle() {
        // Falls back to 学校群 when targetInfo is null or its name is empty.
        return targetInfo != null && !TextUtils.isEmpty(targetInfo.getName()) ? targetInfo.getName() : "学校群";
    }
}
