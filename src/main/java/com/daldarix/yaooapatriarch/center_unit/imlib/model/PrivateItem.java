/*
 * Conversation row for a one-to-one chat, filled from the Rong user cache by the target user ID.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.model;

import android.text.TextUtils;

import com.daldarix.yaooapatriarch.center_unit.imlib.ChatTargetInfo;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 私聊会话列表项实体模型
 */

public class PrivateItem extends BaseConversationItem {
    public PrivateItem(Conversation conversation) {
        super(conversation);
    }

    @Override
    public void initInfo() {
        loadInfo();
    }

    @Override
    public void loadInfo() {
        // Looked up again on each getAvatar call; an unknown user leaves targetInfo as it was.
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        if (info != null){
            // A null portrait URI becomes an empty avatar string; no default drawable is put in
            // its place here.
            targetInfo = new ChatTargetInfo(info.getUserId(),info.getName(),info.getPortraitUri() == null ? "" : info.getPortraitUri().toString());
        }
    }

    @Override
    public Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.PRIVATE;
    }

    @Override
    public String getTitle() {
        // With no info or an empty name the title is empty.
        return targetInfo != null && !TextUtils.isEmpty(targetInfo.getName()) ? targetInfo.getName() : "";
    }
}
