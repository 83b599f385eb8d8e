package com.daldarix.yaooapatriarch.center_unit.imlib.push;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 运营推送 (CommonPushJson): a signal handled by ImManager, neither kept in a conversation nor counted. The content is the JSON text.
 */
@MessageTag(value = "commonPushMsg", flag = MessageTag.NONE)
public class CommonPushMsg extends MessageContent {
    private final String content;

    public CommonPushMsg(byte[] data) {
        content = new String(data, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encode() {
        return content.getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }
}
