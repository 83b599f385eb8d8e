/*
 * Part of the local stand-in server (see LocalServer): the IM service's message store that the io.rong stand-in
 * talks to, and the command line that sends a message as school staff would, or stops a parent's account.
 *
 * Records (in the data file too, if wanted): "imMessages" {id (1, 2, ... in order), type PRIVATE|GROUP|DISCUSSION,
 * senderId, targetId (the receiver of a private message, else the group / discussion id), objectName, content (the
 * encoded message text), flag (1 kept, 2 counted as unread), sentTime, user {id, name, portrait}}; "imConversations"
 * {userId, type, targetId (the other user, or the group / discussion), unread, top, time, messageId (latest)};
 * "imDiscussions" {id, name, members [userIDs]}; and, while running, "imInbox" {userId, messageId, recall} (messages
 * the user's client has not fetched yet) and "imConnections" {userId, connection}. A user's IM id is their userID;
 * a parent's client connects with the token login gave (the parent's "imToken"). A group's members are
 * Platform.groupMemberIds. A newer connection of the same user ends the older one (its calls answer code 31010).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ImApi {
    static final String USAGE = "usage: send <port> <fromUserId> <PRIVATE|GROUP|DISCUSSION> <targetId> <objectName> <content json> [flag: 3 kept and"
            + " counted (default), 1 kept, 0 only delivered]\n       recall <port> <fromUserId> <messageId>\n       stop <port> <parentUserId>";

    static void register(LocalServer server) {
        final Store store = server.store;
        server.route("/im/connect", r -> {
            JsonObject parent = r.p("token").isEmpty() ? null : store.find("parents", "imToken", r.p("token"));
            if (parent == null) throw new LocalServer.ApiError(31004, "token无效");
            String userId = parent.get("userID").getAsString();
            JsonObject connection = store.find("imConnections", "userId", userId);
            if (connection == null) {
                connection = new JsonObject();
                connection.addProperty("userId", userId);
                store.list("imConnections").add(connection);
            }
            connection.addProperty("connection", store.newId("im"));
            JsonObject answer = unread(store, userId);
            answer.addProperty("userId", userId);
            answer.add("connection", connection.get("connection"));
            return answer;
        });
        server.route("/im/send", r -> {
            String from = user(store, r);
            String type = type(r);
            JsonObject message = new JsonObject();
            message.addProperty("id", store.list("imMessages").size() + 1);
            message.addProperty("type", type);
            message.addProperty("senderId", from);
            message.addProperty("targetId", r.p("targetId"));
            message.addProperty("objectName", r.p("objectName"));
            message.addProperty("content", r.p("content"));
            int flag = r.intParam("flag", 3);
            message.addProperty("flag", flag);
            message.addProperty("sentTime", System.currentTimeMillis());
            JsonObject user = r.has("user") ? new JsonParser().parse(r.p("user")).getAsJsonObject() : profile(store, from);
            if (user != null) message.add("user", user);
            store.list("imMessages").add(message);
            for (String member : members(store, message)) {
                if ((flag & 1) != 0) {
                    JsonObject conversation = conversation(store, member, type, peer(message, member), true);
                    conversation.add("messageId", message.get("id"));
                    conversation.add("time", message.get("sentTime"));
                    if ((flag & 2) != 0 && !member.equals(from)) conversation.addProperty("unread", conversation.get("unread").getAsInt() + 1);
                }
                if (!member.equals(from)) inbox(store, member, message, false);
            }
            JsonObject answer = new JsonObject();
            answer.add("message", wire(message, from));
            return answer;
        });
        server.route("/im/recall", r -> {
            String from = user(store, r);
            JsonObject message = message(store, r.intParam("messageId", 0));
            if (message == null || !from.equals(message.get("senderId").getAsString())) throw new LocalServer.ApiError(0, "不能撤回这条消息");
            JsonObject notification = new JsonObject();
            notification.addProperty("operatorId", from);
            notification.addProperty("recallTime", System.currentTimeMillis());
            notification.add("originalObjectName", message.get("objectName"));
            message.addProperty("objectName", "RC:RcNtf");
            message.addProperty("content", notification.toString());
            for (String member : members(store, message)) {
                if (!member.equals(from)) inbox(store, member, message, true);
            }
            JsonObject answer = new JsonObject();
            answer.add("message", wire(message, from));
            return answer;
        });
        server.route("/im/poll", r -> {
            String userId = user(store, r);
            JsonArray messages = new JsonArray();
            for (Iterator<JsonElement> it = store.list("imInbox").iterator(); it.hasNext(); ) {
                JsonObject entry = it.next().getAsJsonObject();
                if (!entry.get("userId").getAsString().equals(userId)) continue;
                JsonObject message = wire(message(store, entry.get("messageId").getAsInt()), userId);
                message.add("recall", entry.get("recall"));
                messages.add(message);
                it.remove();
            }
            JsonObject answer = unread(store, userId);
            answer.add("messages", messages);
            return answer;
        });
        server.route("/im/conversations", r -> {
            String userId = user(store, r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("imConversations")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(e.getAsJsonObject());
            }
            mine.sort((a, b) -> a.get("top").getAsBoolean() != b.get("top").getAsBoolean() ? (a.get("top").getAsBoolean() ? -1 : 1)
                    : Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            JsonArray conversations = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"type", "targetId", "unread", "top", "time"}) o.add(key, c.get(key));
                JsonObject latest = message(store, c.get("messageId").getAsInt());
                if (latest != null) o.add("latest", wire(latest, userId));
                conversations.add(o);
            }
            JsonObject answer = unread(store, userId);
            answer.add("conversations", conversations);
            return answer;
        });
        server.route("/im/history", r -> {
            String userId = user(store, r);
            String type = type(r);
            JsonArray messages = new JsonArray();
            for (JsonElement e : store.list("imMessages")) {
                JsonObject m = e.getAsJsonObject();
                if ((m.get("flag").getAsInt() & 1) != 0 && m.get("type").getAsString().equals(type) && peer(m, userId).equals(r.p("targetId"))
                        && (!type.equals("PRIVATE") || userId.equals(m.get("senderId").getAsString()) || userId.equals(m.get("targetId").getAsString()))) {
                    messages.add(wire(m, userId));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            return answer;
        });
        server.route("/im/clearUnread", r -> {
            String userId = user(store, r);
            JsonObject conversation = conversation(store, userId, type(r), r.p("targetId"), false);
            if (conversation != null) conversation.addProperty("unread", 0);
            return unread(store, userId);
        });
        server.route("/im/setTop", r -> {
            String userId = user(store, r);
            conversation(store, userId, type(r), r.p("targetId"), true).addProperty("top", Boolean.parseBoolean(r.p("top")));
            return unread(store, userId);
        });
        server.route("/im/remove", r -> {
            String userId = user(store, r);
            JsonObject conversation = conversation(store, userId, type(r), r.p("targetId"), false);
            if (conversation != null) store.list("imConversations").remove(conversation);
            return unread(store, userId);
        });
        server.route("/im/discussion", r -> {
            JsonObject discussion = store.require("imDiscussions", "id", r.p("id"), "没有这个讨论组");
            JsonObject answer = new JsonObject();
            answer.add("id", discussion.get("id"));
            answer.add("name", discussion.get("name"));
            return answer;
        });
    }

    /** The caller: the user of the client's connection, or, with no connection (the staff command), "from". */
    private static String user(Store store, LocalServer.Request r) throws LocalServer.ApiError {
        if (r.p("connection").isEmpty()) {
            if (r.p("from").isEmpty()) throw new LocalServer.ApiError(103, "未登录");
            return r.p("from");
        }
        JsonObject connection = store.find("imConnections", "connection", r.p("connection"));
        if (connection == null) throw new LocalServer.ApiError(31010, "账号在其他设备登录");
        return connection.get("userId").getAsString();
    }

    private static String type(LocalServer.Request r) throws LocalServer.ApiError {
        String type = r.p("type");
        if (!type.equals("PRIVATE") && !type.equals("GROUP") && !type.equals("DISCUSSION")) throw new LocalServer.ApiError(0, "会话类型不对: " + type);
        return type;
    }

    /** The sender and everyone the message goes to. */
    private static Set<String> members(Store store, JsonObject message) {
        Set<String> members = new LinkedHashSet<>();
        members.add(message.get("senderId").getAsString());
        String target = message.get("targetId").getAsString();
        switch (message.get("type").getAsString()) {
            case "PRIVATE":
                members.add(target);
                break;
            case "GROUP":
                members.addAll(Platform.groupMemberIds(store, target));
                break;
            default:
                JsonObject discussion = store.find("imDiscussions", "id", target);
                if (discussion != null) {
                    for (JsonElement e : discussion.getAsJsonArray("members")) members.add(e.getAsString());
                }
        }
        return members;
    }

    /** The conversation the message belongs to, seen by this user: the other user of a private chat, else the group. */
    private static String peer(JsonObject message, String userId) {
        String sender = message.get("senderId").getAsString();
        return message.get("type").getAsString().equals("PRIVATE") && !sender.equals(userId) ? sender : message.get("targetId").getAsString();
    }

    private static JsonObject wire(JsonObject message, String userId) {
        JsonObject o = message.deepCopy();
        o.addProperty("targetId", peer(message, userId));
        return o;
    }

    private static JsonObject message(Store store, int id) {
        JsonArray messages = store.list("imMessages");
        return id >= 1 && id <= messages.size() ? messages.get(id - 1).getAsJsonObject() : null;
    }

    private static JsonObject conversation(Store store, String userId, String type, String targetId, boolean create) {
        for (JsonElement e : store.list("imConversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && c.get("type").getAsString().equals(type) && c.get("targetId").getAsString().equals(targetId)) {
                return c;
            }
        }
        if (!create) return null;
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("type", type);
        c.addProperty("targetId", targetId);
        c.addProperty("unread", 0);
        c.addProperty("top", false);
        c.addProperty("time", 0L);
        c.addProperty("messageId", 0);
        store.list("imConversations").add(c);
        return c;
    }

    private static void inbox(Store store, String userId, JsonObject message, boolean recall) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.add("messageId", message.get("id"));
        entry.addProperty("recall", recall);
        store.list("imInbox").add(entry);
    }

    /** An answer holding the user's total unread count. */
    private static JsonObject unread(Store store, String userId) {
        int total = 0;
        for (JsonElement e : store.list("imConversations")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId)) total += c.get("unread").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("unread", total);
        return answer;
    }

    /** The IM profile of a parent or teacher record: {id, name, portrait}. */
    private static JsonObject profile(Store store, String userId) {
        JsonObject record = Platform.person(store, userId);
        if (record == null) return null;
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("name", Platform.nameOf(record));
        user.addProperty("portrait", record.has("avatar") ? record.get("avatar").getAsString() : "");
        return user;
    }

    static void command(String[] args) {
        String[] keys;
        String path;
        if (args[0].equals("send") && (args.length == 7 || args.length == 8)) {
            keys = new String[]{"from", "type", "targetId", "objectName", "content", "flag"};
            path = "/im/send";
        } else if (args[0].equals("recall") && args.length == 4) {
            keys = new String[]{"from", "messageId"};
            path = "/im/recall";
        } else if (args[0].equals("stop") && args.length == 3) {
            keys = new String[]{"userID"};
            path = "/school/account/stop";
        } else {
            System.out.println(USAGE);
            return;
        }
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 2; i < args.length; i++) {
                body.append(i > 2 ? "&" : "").append(keys[i - 2]).append('=').append(URLEncoder.encode(args[i], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + args[1] + path).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            System.out.println(new String(LocalServer.readAll(http.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println(args[0] + " failed: " + e);
        }
    }
}
