package com.daldarix.yaooapatriarch.center_unit.imlib.push;

import io.rong.imlib.MessageTag;

/**
 * 群公告推送 (GroupNoticeJson): a signal handled by ImManager, neither kept in a conversation nor counted. The content is the JSON text.
 */
@MessageTag(value = "addNoticeMsg", flag = MessageTag.NONE)
public class AddNoticeMsg extends JsonTextMsg {
    public AddNoticeMsg(byte[] data) {
        super(data);
    }
}
