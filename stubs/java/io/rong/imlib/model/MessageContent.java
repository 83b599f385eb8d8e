/*
 * Stand-in for the IM SDK (io.rong): the body of a message. A subclass carries @MessageTag, encodes itself with
 * encode() and is rebuilt on the receiving side through its (byte[]) constructor.
 */
package io.rong.imlib.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public abstract class MessageContent {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    protected static JsonObject parse(byte[] data) {
        return new JsonParser().parse(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static byte[] bytes(JsonObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    protected static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
