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
     * Row kinds: conversation items return KIND_VALUE_2, and the school notice row returns
     * KIND_VALUE_4.
     */
    int KIND_VALUE_2=2;
    int KIND_VALUE_4=4;
}
