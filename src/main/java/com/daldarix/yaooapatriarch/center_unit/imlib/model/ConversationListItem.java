package com.daldarix.yaooapatriarch.center_unit.imlib.model;

/**
 * 封装融云会话列表的单元项
 */
public interface ConversationListItem {
    String getTitle();
    String getLastMessageText();
    String getAvatar();
    int getUnreadCount();
    String getTime();
    int getItemType();
    String getTargetId();
    /**
     * Row kinds: conversation items return KIND_CONVERSATION, and the school notice row returns
     * KIND_SCHOOL_NOTICE.
     */
    int KIND_CONVERSATION=2;
    int KIND_SCHOOL_NOTICE=4;
}
