package com.daldarix.yaooapatriarch.center_unit.imlib.model;

/**
 * 会话列表项实体模型
 */
public abstract class ConversationItem implements ConversationListItem{


}
