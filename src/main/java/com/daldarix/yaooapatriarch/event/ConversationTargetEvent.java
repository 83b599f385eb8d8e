/*
 * Pairs a target ID with a conversation type, both kept as given in public, mutable fields set by
 * the constructor.
 */
package com.daldarix.yaooapatriarch.event;

import io.rong.imlib.model.Conversation;

public class ConversationTargetEvent {

    public String target;//id

    /**
     * 会话类型。
     */
    public Conversation.ConversationType conversationType;

    public ConversationTargetEvent(String target, Conversation.ConversationType conversationType) {
        this.target = target;
        this.conversationType = conversationType;
    }

}
