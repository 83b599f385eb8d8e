package com.daldarix.yaooapatriarch.center_unit.imlib.push;

import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * The app's push messages: each one's content is the JSON text the server sent.
 */
abstract class JsonTextMsg extends MessageContent {
    private final String content;

    JsonTextMsg(byte[] data) {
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
