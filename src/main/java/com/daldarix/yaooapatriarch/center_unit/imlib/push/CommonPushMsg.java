package com.daldarix.yaooapatriarch.center_unit.imlib.push;

import io.rong.imlib.MessageTag;

/**
 * 运营推送 (CommonPushJson): a signal handled by ImManager, neither kept in a conversation nor counted. The content is the JSON text.
 */
@MessageTag(value = "commonPushMsg", flag = MessageTag.NONE)
public class CommonPushMsg extends JsonTextMsg {
    public CommonPushMsg(byte[] data) {
        super(data);
    }
}
