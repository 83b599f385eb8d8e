/*
 * Stand-in for the IM SDK (io.rong): a text message ("RC:TxtMsg", content {"content": text}).
 */
package io.rong.message;

import com.google.gson.JsonObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        this(str(parse(data), "content"));
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        // Only content is written here, unlike the RongIM TextMessage, which also encodes extra
        // and the user info set on the message.
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        return bytes(json);
    }
}
