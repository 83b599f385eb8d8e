/*
 * Stand-in for the IM SDK (io.rong): the IM kit over RongIMClient. It holds the message templates (providers) and
 * the send listener, feeds the caches RongUserInfoManager reads, registers the default extension module, opens the
 * app's conversation screen (rong://<package>/conversation/<type>?targetId=..&title=..), and hands a received
 * message that the app's listener leaves unhandled, while none of the app's activities is started, to the app's
 * PushMessageReceiver as a push notification.
 */
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static Context context;
    private static Lifecycle lifecycle;
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private OnSendMessageListener sendMessageListener;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
        }
        lifecycle = new Lifecycle();
        ((Application) context).registerActivityLifecycleCallbacks(lifecycle);
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(final RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener == null ? null : new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                boolean handled = listener.onReceived(message, left);
                if (!handled && lifecycle != null && lifecycle.started == 0) push(message);
                return handled;
            }
        });
    }

    /** Broadcasts the message to each receiver of the app that extends PushMessageReceiver. */
    private static void push(Message message) {
        try {
            ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "[" + message.getObjectName() + "]";
            for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                    context.sendBroadcast(PushMessageReceiver.arrivedIntent(context, receiver.name, message.getObjectName(), text));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    /** Sent messages carry the current user's info when their content has none. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) templates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentType) {
        return templates.get(contentType);
    }

    /** The observer hears the total unread count of all conversation types whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        // The listed types are ignored here, unlike the kit, which counts unread messages of the
        // listed conversation types only.
        RongIMClient.addUnreadObserver(observer);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        RongIMClient.removeUnreadObserver(observer);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    public void getConversationList(RongIMClient.ResultCallback<java.util.List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(callback);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, top, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    /** onSend may change the message (or return null to drop it); onSent follows the server's answer. */
    public void sendMessage(Message message, final RongIMClient.ResultCallback<Message> callback) {
        final OnSendMessageListener listener = sendMessageListener;
        final Message sending = listener == null ? message : listener.onSend(message);
        if (sending == null) return;
        if (messageAttachedUserInfo && sending.getContent().getUserInfo() == null) sending.getContent().setUserInfo(currentUserInfo);
        RongIMClient.getInstance().sendMessage(sending, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) listener.onSent(sent, null);
                callback.onSuccess(sent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Every failure reaches onSent as UNKNOWN here, whereas the kit maps the server's
                // error to a specific SentMessageErrorCode, such as REJECTED_BY_BLACKLIST or
                // NOT_IN_GROUP.
                if (listener != null) listener.onSent(sending, SentMessageErrorCode.UNKNOWN);
                callback.onError(errorCode);
            }
        });
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    public void setRequestPermissionListener(RequestPermissionsListener listener) {
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    /** The app only clears it (the kit's own member picker is not part of this stand-in). */
    public interface IGroupMembersProvider {
    }

    /** The app only clears it. */
    public interface RequestPermissionsListener {
    }

    /** Counts the app's started activities: none started means the app is in the background. */
    private static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        int started;

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
