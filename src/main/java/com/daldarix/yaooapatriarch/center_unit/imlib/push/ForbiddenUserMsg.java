package com.daldarix.yaooapatriarch.center_unit.imlib.push;

import io.rong.imlib.MessageTag;

/**
 * 账号停用推送 (OffLineMsgJson): a signal handled by ImManager, neither kept in a conversation nor counted. The content is the JSON text.
 */
@MessageTag(value = "offlineMsg", flag = MessageTag.NONE)
public class ForbiddenUserMsg extends JsonTextMsg {
    public ForbiddenUserMsg(byte[] data) {
        super(data);
    }
}
