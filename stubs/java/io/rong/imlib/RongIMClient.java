/*
 * Stand-in for the IM SDK (io.rong): the IM client. It keeps no messages itself: connecting, sending, the
 * conversation list, unread counts, pinning, removing and recalling are calls to the local server's /im/... routes
 * (localserver.ImApi), found from -Dim.server.url (unset: -Dapi.base.url). While connected it asks the server every
 * second for the messages sent to this user and hands them to the receive listener. Calls run one after another on
 * a background thread; callbacks and listeners run on the main thread.
 */
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    /** The open conversation screens: they see each received message before the app's listener. */
    private static final List<OnReceiveMessageListener> conversationWatchers = new CopyOnWriteArrayList<>();
    private static final List<IUnReadMessageObserver> unreadObservers = new CopyOnWriteArrayList<>();
    private static OnReceiveMessageListener receiveListener;
    private static OnRecallMessageListener recallListener;
    private static ConnectionStatusListener statusListener;

    static {
        for (Class<? extends MessageContent> type : Arrays.asList(TextMessage.class, RecallNotificationMessage.class,
                InformationNotificationMessage.class, ImageMessage.class, VoiceMessage.class, LocationMessage.class, FileMessage.class)) {
            messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "im-client");
        thread.setDaemon(true);
        return thread;
    });
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String connection;
    private volatile String currentUserId;
    private ScheduledFuture<?> polling;
    private int unreadCount = -1;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        messageTypes.put(tag.value(), type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * The listener is dropped, while the SDK keeps it and reports when the other side of a
     * conversation is typing, so nothing here ever calls it.
     */
    public static void setTypingStatusListener(TypingStatusListener listener) {
    }

    /**
     * The SDK's client has no such method; here it adds a listener beside the single one set by
     * setOnReceiveMessageListener.
     */
    public static void addConversationWatcher(OnReceiveMessageListener watcher) {
        conversationWatchers.add(watcher);
    }

    public static void removeConversationWatcher(OnReceiveMessageListener watcher) {
        conversationWatchers.remove(watcher);
    }

    /**
     * In the SDK, unread-count observers are added through the kit's RongIM rather than through
     * this client.
     */
    public static void addUnreadObserver(IUnReadMessageObserver observer) {
        unreadObservers.add(observer);
    }

    public static void removeUnreadObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    /** Connects with the IM token the login gave; the server answers the user's IM id. */
    public static void connect(final String token, final ConnectCallback callback) {
        instance.stopPolling();
        instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        instance.io.execute(() -> {
            try {
                JsonObject answer = instance.request("/im/connect", "token", token);
                instance.connection = answer.get("connection").getAsString();
                final String userId = answer.get("userId").getAsString();
                instance.currentUserId = userId;
                instance.startPolling();
                instance.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                onMain(() -> callback.onSuccess(userId));
            } catch (final ImException e) {
                if (e.code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR) {
                    instance.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                    onMain(callback::onTokenIncorrect);
                } else {
                    instance.setStatus(e.code == ErrorCode.RC_NET_UNAVAILABLE
                            ? ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    onMain(() -> callback.onError(e.code));
                }
            }
        });
    }

    public void logout() {
        stopPolling();
        currentUserId = null;
        unreadCount = -1;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** Pinned conversations first, then the newest. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        async(() -> {
            List<Conversation> list = new ArrayList<>();
            for (JsonElement e : request("/im/conversations").getAsJsonArray("conversations")) {
                JsonObject o = e.getAsJsonObject();
                Message latest = o.has("latest") ? toMessage(o.getAsJsonObject("latest")) : null;
                list.add(new Conversation(Conversation.ConversationType.valueOf(o.get("type").getAsString()), o.get("targetId").getAsString(),
                        latest == null ? null : latest.getContent(), o.get("unread").getAsInt(), o.get("top").getAsBoolean(), o.get("time").getAsLong()));
            }
            return list;
        }, callback);
    }

    public void getUnreadCount(final Conversation.ConversationType[] types, ResultCallback<Integer> callback) {
        async(() -> {
            int count = 0;
            for (JsonElement e : request("/im/conversations").getAsJsonArray("conversations")) {
                JsonObject o = e.getAsJsonObject();
                if (Arrays.asList(types).contains(Conversation.ConversationType.valueOf(o.get("type").getAsString()))) {
                    count += o.get("unread").getAsInt();
                }
            }
            return count;
        }, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        async(() -> request("/im/clearUnread", "type", type.name(), "targetId", targetId) != null, callback);
    }

    /** Pins or unpins a conversation, creating it (empty) when the user has none with this target. */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, ResultCallback<Boolean> callback) {
        async(() -> request("/im/setTop", "type", type.name(), "targetId", targetId, "top", String.valueOf(top)) != null, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        async(() -> request("/im/remove", "type", type.name(), "targetId", targetId) != null, callback);
    }

    /** The conversation's stored messages, oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        async(() -> {
            List<Message> list = new ArrayList<>();
            for (JsonElement e : request("/im/history", "type", type.name(), "targetId", targetId).getAsJsonArray("messages")) {
                Message message = toMessage(e.getAsJsonObject());
                if (message != null) list.add(message);
            }
            return list;
        }, callback);
    }

    /** Sends through the server; the answer is the message as stored, with its id, sender and time. */
    public void sendMessage(final Message message, ResultCallback<Message> callback) {
        async(() -> {
            MessageContent content = message.getContent();
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            String user = null;
            if (content.getUserInfo() != null) {
                JsonObject json = new JsonObject();
                json.addProperty("id", content.getUserInfo().getUserId());
                json.addProperty("name", content.getUserInfo().getName());
                json.addProperty("portrait", String.valueOf(content.getUserInfo().getPortraitUri()));
                user = json.toString();
            }
            JsonObject answer = request("/im/send", "type", message.getConversationType().name(), "targetId", message.getTargetId(),
                    "objectName", tag.value(), "content", new String(content.encode(), StandardCharsets.UTF_8),
                    "flag", String.valueOf(tag.flag()), "user", user);
            return toMessage(answer.getAsJsonObject("message"));
        }, callback);
    }

    /** Recalls a message this user sent; the open conversation screens hear of it on the kit's event bus. */
    public void recallMessage(final Message message, ResultCallback<RecallNotificationMessage> callback) {
        async(() -> {
            final Message recalled = toMessage(request("/im/recall", "messageId", String.valueOf(message.getMessageId())).getAsJsonObject("message"));
            onMain(() -> EventBus.getDefault().post(new Event.MessageRecallEvent(recalled.getMessageId(), (RecallNotificationMessage) recalled.getContent(), true)));
            return (RecallNotificationMessage) recalled.getContent();
        }, callback);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        async(() -> {
            JsonObject answer = request("/im/discussion", "id", discussionId);
            return new Discussion(answer.get("id").getAsString(), answer.get("name").getAsString());
        }, callback);
    }

    private void poll() {
        try {
            final JsonArray messages = request("/im/poll").getAsJsonArray("messages");
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            onMain(() -> deliver(messages));
        } catch (ImException e) {
            if (e.code == ErrorCode.RC_NET_UNAVAILABLE) setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        }
    }

    private void deliver(JsonArray messages) {
        for (int i = 0; i < messages.size(); i++) {
            JsonObject json = messages.get(i).getAsJsonObject();
            Message message = toMessage(json);
            if (message == null) continue;
            if (json.get("recall").getAsBoolean()) {
                RecallNotificationMessage notification = (RecallNotificationMessage) message.getContent();
                EventBus.getDefault().post(new Event.MessageRecallEvent(message.getMessageId(), notification, true));
                if (recallListener != null) recallListener.onMessageRecalled(message, notification);
                continue;
            }
            for (OnReceiveMessageListener watcher : conversationWatchers) {
                watcher.onReceived(message, messages.size() - 1 - i);
            }
            if (receiveListener != null) receiveListener.onReceived(message, messages.size() - 1 - i);
        }
    }

    /** A message from the server's JSON; null when its type is not registered here. */
    private Message toMessage(JsonObject json) {
        Class<? extends MessageContent> type = messageTypes.get(json.get("objectName").getAsString());
        // The SDK passes on messages of unregistered types as UnknownMessage; here they are
        // dropped from history and from received batches, and a conversation whose latest message
        // is of such a type shows none.
        if (type == null) return null;
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) json.get("content").getAsString().getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a public (byte[]) constructor", e);
        }
        if (json.has("user")) {
            JsonObject user = json.getAsJsonObject("user");
            content.setUserInfo(new UserInfo(user.get("id").getAsString(), user.get("name").getAsString(), Uri.parse(user.get("portrait").getAsString())));
        }
        return new Message(json.get("id").getAsInt(), Conversation.ConversationType.valueOf(json.get("type").getAsString()),
                json.get("targetId").getAsString(), json.get("senderId").getAsString(), json.get("objectName").getAsString(),
                content, json.get("sentTime").getAsLong());
    }

    /** One call to the server, with this client's connection; every answer carrying "unread" updates the observers. */
    private JsonObject request(String path, String... params) throws ImException {
        JsonObject answer;
        try {
            URL base = new URL(System.getProperty("im.server.url", System.getProperty("api.base.url")));
            HttpURLConnection http = (HttpURLConnection) new URL(base.getProtocol(), base.getHost(), base.getPort(), path).openConnection();
            http.setConnectTimeout(5000);
            http.setReadTimeout(10000);
            http.setDoOutput(true);
            StringBuilder body = new StringBuilder("connection=").append(connection == null ? "" : URLEncoder.encode(connection, "UTF-8"));
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                answer = new JsonParser().parse(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new ImException(ErrorCode.RC_NET_UNAVAILABLE);
        }
        if (answer.get("status").getAsInt() != 1) {
            ErrorCode code = ErrorCode.of(answer.get("code").getAsInt());
            if (code == ErrorCode.RC_CONN_OTHER_DEVICE_LOGIN) {
                stopPolling();
                setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            }
            throw new ImException(code);
        }
        if (answer.has("unread")) {
            final int count = answer.get("unread").getAsInt();
            onMain(() -> {
                if (count == unreadCount) return;
                unreadCount = count;
                for (IUnReadMessageObserver observer : unreadObservers) observer.onCountChanged(count);
            });
        }
        return answer;
    }

    private synchronized void startPolling() {
        polling = io.scheduleWithFixedDelay(this::poll, 1, 1, TimeUnit.SECONDS);
    }

    private synchronized void stopPolling() {
        if (polling != null) polling.cancel(false);
        polling = null;
        connection = null;
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        onMain(() -> {
            if (statusListener != null) statusListener.onChanged(newStatus);
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private <T> void async(final Call<T> call, final ResultCallback<T> callback) {
        io.execute(() -> {
            try {
                final T result = call.run();
                if (callback != null) onMain(() -> callback.onSuccess(result));
            } catch (final ImException e) {
                if (callback != null) onMain(() -> callback.onError(e.code));
            }
        });
    }

    private interface Call<T> {
        T run() throws ImException;
    }

    private static class ImException extends Exception {
        final ErrorCode code;

        ImException(ErrorCode code) {
            super(code.getMessage());
            this.code = code;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * Only four of the SDK's many codes; ErrorCode.of turns any other number the server sends into
     * UNKNOWN.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        RC_NET_UNAVAILABLE(30002, "The IM server cannot be reached."),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token incorrect."),
        RC_CONN_OTHER_DEVICE_LOGIN(31010, "Logged in on another device.");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        static ErrorCode of(int value) {
            for (ErrorCode code : values()) {
                if (code.value == value) return code;
            }
            return UNKNOWN;
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * Fewer than the SDK's statuses, which also include others such as SERVER_INVALID.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."),
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting..."),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same batch follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    /** Typing status is not kept by the server; the app only clears this listener. */
    public interface TypingStatusListener {
    }
}
