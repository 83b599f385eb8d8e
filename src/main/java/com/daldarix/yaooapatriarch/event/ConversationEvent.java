/*
 * Carries a conversation's target ID with its conversation type; the two belong together, since
 * one ID may name a user, discussion or group.
 */
package com.daldarix.yaooapatriarch.event;

import io.rong.imlib.model.Conversation;

public class ConversationEvent {
    /**
     * Target Id。根据不同的 ConversationType，可能是： 用户 Id、讨论组 Id、群组 Id...
     */
    public String target;

    /**
     * 会话类型。
     */
    public Conversation.ConversationType conversationType;

    public ConversationEvent(String target, Conversation.ConversationType conversationType) {
        this.target = target;
        this.conversationType = conversationType;
    }

}
