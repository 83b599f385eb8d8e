/*
 * Stand-in for the IM SDK (io.rong): what a recalled message becomes ("RC:RcNtf", content {"operatorId": the user
 * who recalled it}); the IM server writes it in place of the recalled message.
 */
package io.rong.message;

import com.google.gson.JsonObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private final JsonObject json;

    public RecallNotificationMessage(byte[] data) {
        json = parse(data);
    }

    public String getOperatorId() {
        return str(json, "operatorId");
    }

    @Override
    public byte[] encode() {
        return bytes(json);
    }
}
