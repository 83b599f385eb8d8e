/*
 * Stand-in for the IM SDK (io.rong): a grey notice line in a conversation ("RC:InfoNtf", content {"message": text}).
 */
package io.rong.message;

import com.google.gson.JsonObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private final JsonObject json;

    public InformationNotificationMessage(byte[] data) {
        json = parse(data);
    }

    public String getMessage() {
        return str(json, "message");
    }

    @Override
    public byte[] encode() {
        return bytes(json);
    }
}
