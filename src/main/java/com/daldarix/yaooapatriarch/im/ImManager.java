/*
 * Wraps the Rong IM SDK behind one lazily created manager for the app. Call init once to register
 * the custom message types and swap in the custom extension module; then call connect with an IM
 * token to set the current user, install the SDK listeners and open the connection. The listeners
 * turn SDK callbacks into EventBus events, and they treat server push messages, found by object
 * name, apart from chat messages. Group and user lookups read the login held by UserSession.
 * release removes the listeners and drops the instance, so the next getInstance call builds a
 * fresh manager.
 */
package com.daldarix.yaooapatriarch.im;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.MainApplication;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.UserInfoJson;
import com.daldarix.yaooapatriarch.bean.UserJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.bean.push.GroupNoticeJson;
import com.daldarix.yaooapatriarch.bean.push.HomeworkPushJson;
import com.daldarix.yaooapatriarch.bean.push.OffLineMsgJson;
import com.daldarix.yaooapatriarch.center_unit.imlib.CustomExtensionModule;
import com.daldarix.yaooapatriarch.center_unit.imlib.customer_message.VoteMessage;
import com.daldarix.yaooapatriarch.center_unit.imlib.customer_message.VoteMessageProvider;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.BaseConversationItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.ConversationListItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.DiscussionItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.GroupItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.PrivateItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.push.AddNoticeMsg;
import com.daldarix.yaooapatriarch.center_unit.imlib.push.CommonPushMsg;
import com.daldarix.yaooapatriarch.center_unit.imlib.push.ForbiddenUserMsg;
import com.daldarix.yaooapatriarch.center_unit.imlib.push.NewHomeworkMsg;
import com.daldarix.yaooapatriarch.event.CommonPushEvent;
import com.daldarix.yaooapatriarch.event.CountEvent;
import com.daldarix.yaooapatriarch.event.GroupNoticeEvent;
import com.daldarix.yaooapatriarch.event.HomeworkEvent;
import com.daldarix.yaooapatriarch.event.IMConnectStatusEvent;
import com.daldarix.yaooapatriarch.event.LogoutEvent;
import com.daldarix.yaooapatriarch.event.MessageEvent;
import com.daldarix.yaooapatriarch.event.NoticeIdEvent;
import com.daldarix.yaooapatriarch.event.RecallEvent;
import com.daldarix.yaooapatriarch.event.SendMessageEvent;
import com.daldarix.yaooapatriarch.event.StatusEvent;
import com.daldarix.yaooapatriarch.event.TargetEvent;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;
import com.daldarix.yaooapatriarch.utils.NotifycationUtils;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class ImManager {
    private static ImManager instance;
    /**
     * Object names that the receive listener matches against Message.getObjectName(); a message
     * with one of the four names in the switch is handled there and reported as consumed.
     */
    public static final String ADD_NOTICE_MSG = "addNoticeMsg";
    public static final String ADD_SCH_NOTICE_MSG = "addSchNoticeMsg";
    public static final String OFFLINE_MSG = "offlineMsg";
    public static final String HOMEWORK_NOTIFY_MSG = "homeworkNotifyMsg";
    public static final String COMMON_PUSH_MSG = "commonPushMsg";
    /**
     * 0 until the first connect result arrives, 1 after a successful connect while a login is
     * present, 2 after a connect error or a rejected token.
     */
    private int connectionState = 0;
    /**
     * Kept in a field so that a later connect or release can remove the same observer it
     * registered.
     */
    private IUnReadMessageObserver unReadObserver;

    private ImManager() {

    }

    /**
     * A release call clears the instance, so the next call here returns a new manager with state 0
     * and no observer.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Must run before connect, because the custom message classes have to be known to the SDK
     * before messages of those types arrive.
     */
    public void init(Context context) {
        RongIM.init(context);
        // All registrations share one try block: if one class lacks its annotation, the stack
        // trace is printed and every registration after it is skipped.
        try {
            RongIMClient.registerMessageType(AddNoticeMsg.class);
            RongIMClient.registerMessageType(ForbiddenUserMsg.class);
            RongIMClient.registerMessageType(NewHomeworkMsg.class);
            RongIMClient.registerMessageType(CommonPushMsg.class);
            RongIMClient.registerMessageType(VoteMessage.class);
            RongIM.getInstance().registerMessageTemplate(new VoteMessageProvider());
        } catch (io.rong.imlib.AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        // The custom module replaces the default one only when a DefaultExtensionModule is found;
        // if none is registered, no custom module is added either.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Each call replaces the SDK's static listeners, so calling it again does not stack duplicate
     * handlers.
     */
    public void connect(String imToken) {
        if (UserSession.getInstance().isLoggedIn()) {
            // A null avatar becomes a null Uri here, while onSend and onSuccess use Uri.EMPTY for
            // an empty avatar.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserSession.getInstance().getUserLogin().getUser().getUserID(),
                    UserSession.getInstance().getUserLogin().getUser().getName(),
                    UserSession.getInstance().getUserLogin().getUser().getAvatar() == null ? null : Uri.parse(UserSession.getInstance().getUserLogin().getUser().getAvatar())));
        }
        RongIMClient.setOnRecallMessageListener(new RongIMClient.OnRecallMessageListener() {
            // Forwards every recall as a RecallEvent and returns false.
            @Override
            public boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
                EventBus.getDefault().post(new RecallEvent(message, recallNotificationMessage));
                return false;
            }
        });
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            // Posts the status as its integer value, so subscribers compare numbers rather than
            // enum constants.
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                EventBus.getDefault().post(new IMConnectStatusEvent(connectionStatus.getValue()));
                Logger.i(connectionStatus.getMessage());
            }
        });
        // The observer of an earlier connect is removed, so each count change is posted once.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        unReadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                EventBus.getDefault().post(new CountEvent(count));
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver);
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            // Returns true for the four push types, which are handled here and never reach the
            // chat UI as messages; it returns false for all others after posting a MessageEvent.
            @Override
            public boolean onReceived(Message message, int i) {
                // In private and other non-group chats, the sender's info carried in the message
                // is saved to the local table and pushed into the SDK cache; the table is read
                // back into the cache on the next connect.
                if (message.getConversationType() != Conversation.ConversationType.GROUP) {
                    if (message.getContent().getUserInfo() != null) {
                        UserInfo info = message.getContent().getUserInfo();
                        UserInfoDBBean bean = new UserInfoDBBean();
                        bean.setId(info.getUserId());
                        bean.setName(info.getName());
                        bean.setAvator(info.getPortraitUri().toString());
                        bean.save();
                        RongIM.getInstance().refreshUserInfoCache(info);
                    }
                }
                String messageName = message.getObjectName();
                Log.i("recevice", messageName);
                // Matches on the object name, which comes from the registered message class; each
                // push case casts the content to its own class inside its handler.
                switch (messageName) {
                    case ADD_NOTICE_MSG:
                        handleAddNotice(message.getContent());
                        return true;
                    case OFFLINE_MSG:
                        handleOfflineMsg(message.getContent());
                        return true;
                    case HOMEWORK_NOTIFY_MSG:
                        handleHomeworkNotify(message.getContent());
                        return true;
                    case COMMON_PUSH_MSG:
                        handleCommonPush(message.getContent());
                        return true;
                    // Ordinary chat messages go to subscribers first, and a local notification is
                    // shown only when both of the conditions below hold.
                    default:
                        EventBus.getDefault().post(new MessageEvent(message));
                        //只在非电源模式下显示推送
                        if (AndroidUtil.isAppForeground(MainApplication.appContext) && !AndroidUtil.isPowerOn(MainApplication.appContext)) {
                            NotifycationUtils.showNotification(MainApplication.appContext, "耀校云", "收到一条新消息", "", null, true, true, 1991);
                        }
                        return false;
                }
            }
        });
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            // Attaches the logged-in user's name and avatar to each outgoing content, so receivers
            // can read the sender in the received-message branch above; the message is returned so
            // sending goes on.
            @Override
            public Message onSend(Message message) {
                if (UserSession.getInstance().getUserLogin() != null && message.getContent() != null) {
                    Uri avatar = TextUtils.isEmpty(UserSession.getInstance().getUserLogin().getUser().getAvatar()) ? Uri.EMPTY : Uri.parse(UserSession.getInstance().getUserLogin().getUser().getAvatar());
                    UserInfo info = new UserInfo(UserSession.getInstance().getUserLogin().getUser().getUserID(), UserSession.getInstance().getUserLogin().getUser().getName(), avatar);
                    message.getContent().setUserInfo(info);
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                EventBus.getDefault().post(new SendMessageEvent());
                return false;
            }
        });
        RongIMClient.connect(imToken, new RongIMClient.ConnectCallback() {

            // Does nothing when no login is held, which also leaves connectionState unchanged.
            @Override
            public void onSuccess(String userId) {
                if (UserSession.getInstance().getUserLogin() != null) {
                    String avatar = UserSession.getInstance().getUserLogin().getUser().getAvatar();
                    EventBus.getDefault().post(new StatusEvent(2, null));
                    // The current user's SDK ID is derived through UserUtils here, while onSend
                    // attaches the raw user ID.
                    String rongID = UserUtils.getTargetRongId(UserSession.getInstance().getUserLogin().getUser().getUserID());
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(rongID,
                            UserSession.getInstance().getUserLogin().getUser().getName(),
                            TextUtils.isEmpty(avatar) ? Uri.EMPTY : Uri.parse(avatar)));
                    // Turns on attached sender info and user and group caching only after the
                    // connection succeeds.
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongUserInfoManager.getInstance().setIsCacheUserInfo(true);
                    RongUserInfoManager.getInstance().setIsCacheGroupUserInfo(true);
                    RongUserInfoManager.getInstance().setIsCacheGroupUserInfo(true);
                    connectionState = 1;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                EventBus.getDefault().post(new StatusEvent(4, errorCode.getMessage()));
                Logger.e("连接IM失败>>>" + errorCode.getValue() + "  " + errorCode.getMessage());
                connectionState = 2;
            }

            @Override
            public void onTokenIncorrect() {
                EventBus.getDefault().post(new StatusEvent(4, "token无效"));
                connectionState = 2;
            }
        });
        //同步本地数据
        SQLite.select().from(UserInfoDBBean.class)
                .async()
                .queryListResultCallback(new QueryTransaction.QueryResultListCallback<UserInfoDBBean>() {
                    @Override
                    public void onListQueryResult(QueryTransaction result, @NonNull List<UserInfoDBBean> list1) {
                        for (UserInfoDBBean bean : list1) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(bean.getId(), bean.getName(), Uri.parse(bean.getAvator())));
                        }
                    }
                }).execute();
    }

    /**
     * Forwards the raw push text unparsed; empty text is dropped.
     */
    private void handleCommonPush(MessageContent content) {
        String str = ((CommonPushMsg) content).getContent();
        if (!TextUtils.isEmpty(str)) {
            EventBus.getDefault().post(new CommonPushEvent(str));
        }
    }

    /**
     * Only a payload with versionId 1 and type 1 triggers a fresh user info fetch; bad JSON and
     * failed requests are ignored without further action.
     */
    private void handleOfflineMsg(MessageContent content) {
        String str = ((ForbiddenUserMsg) content).getContent();
        if (!TextUtils.isEmpty(str)) {
            try {
                Gson gson = new Gson();
                OffLineMsgJson json = gson.fromJson(str, OffLineMsgJson.class);
                if (json.getVersionId() == 1 && json.getType() == 1) {
                    ApiClient.getUserInfo(new ApiClient.Callback() {
                        @Override
                        public void onSuccess(Object object) {
                            UserInfoJson userInfo = (UserInfoJson) object;
                            handleUserStatus(userInfo);
                        }

                        @Override
                        public void onError(String message, int code, Throwable throwable) {
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any user status other than 0 posts a LogoutEvent; status 0 leaves the session alone.
     */
    private void handleUserStatus(UserInfoJson userInfoJson) {
        if (userInfoJson.getUser().getStatus() != 0) {
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    /**
     * Only versionId 2 notices count: the raw JSON is stored under the group ID as text (GID 15
     * gives key "15"), an event is posted and a "groupName:content" notification is shown. Other
     * versions and bad JSON are dropped.
     */
    private void handleAddNotice(MessageContent content) {
        String str = ((AddNoticeMsg) content).getContent();
        if (!TextUtils.isEmpty(str)) {
            try {
                Gson gson = new Gson();
                GroupNoticeJson json = gson.fromJson(str, GroupNoticeJson.class);
                if (json.getVersionId() == 2) {
                    SharedPreferencesUtils.saveGroupNotice(MainApplication.appContext, "" + json.getGID(), str);
                    EventBus.getDefault().post(new GroupNoticeEvent(json, str));
                    NotifycationUtils.showNotification(MainApplication.appContext, "耀校云", json.getGroupName() + ":" + json.getContent(), "", null, true, true, 1991);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The version is compared as a string, so only "1" posts the event; a missing version ID
     * throws inside the try and ends in the same empty catch as bad JSON.
     */
    private void handleHomeworkNotify(MessageContent content) {
        String str = ((NewHomeworkMsg) content).getContent();
        if (!TextUtils.isEmpty(str)) {
            try {
                Gson gson = new Gson();
                HomeworkPushJson json = gson.fromJson(str, HomeworkPushJson.class);
                if (json.getVersionID().equals("1")) {
                    EventBus.getDefault().post(new HomeworkEvent(json));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up the group among the login's groups by comparing the GID as text: GID 42 matches
     * groupId "42". A known group keeps its title and avatar; an unknown one gets a default title
     * and icon. Both are cached in the SDK and announced with a TargetEvent. Without a login, a
     * placeholder group is returned and nothing is cached.
     */
    public Group getGroupInfo(String groupId) {
        Group info = null;
        if (UserSession.getInstance().getUserLogin() != null) {
            UserLoginJson.GroupsBean bean = null;
            List<UserLoginJson.GroupsBean> groups = UserSession.getInstance().getUserLogin().getGroups();
            for (UserLoginJson.GroupsBean group : groups) {
                if (("" + group.getGID()).equals(groupId)) {
                    bean = group;
                    break;
                }
            }
            if (bean != null) {
                info = new Group(groupId, bean.getTitle(), Uri.parse(bean.getAvatar()));
            } else {
                info = new Group(groupId, "学校群", Uri.parse("drawable://" + R.mipmap.ic_default_group_icon));
            }
            RongIM.getInstance().refreshGroupInfoCache(info);
            EventBus.getDefault().post(new TargetEvent(groupId));
        } else {
            info = new Group(groupId, "用户", Uri.EMPTY);
        }
        return info;
    }

    /**
     * Results arrive asynchronously: on success the SDK cache is refreshed and a NoticeIdEvent
     * carries the requested id; errors are ignored.
     */
    public void loadUserInfo(final String id) {
        ApiClient.getUser(id, "", "", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object object) {
                UserJson json = (UserJson) object;
                handleUserInfo(json, id);
            }

            @Override
            public void onError(String message, int code, Throwable throwable) {
            }
        });
    }

    private void handleUserInfo(UserJson userJson, String id) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userJson.getUser().getUserID(), userJson.getUser().getName(), Uri.parse(userJson.getUser().getAvatar())));
        EventBus.getDefault().post(new NoticeIdEvent(id));
    }

    /**
     * 获取会话列表
     */
    public void getConversationList(final ConversationListCallback callback) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<ConversationListItem> items = new ArrayList<>();
                if (conversations == null) {
                    callback.callBack(items);
                } else {
                    for (Conversation conversation : conversations) {
                        BaseConversationItem item = null;
                        // Private and discussion chats are always kept, group chats only when they
                        // match a group in the login, and all other conversation types are
                        // dropped.
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            item = new PrivateItem(conversation);
                        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            // The ternary keeps an item already set, so one matching GID anywhere
                            // in the list is enough.
                            for (UserLoginJson.GroupsBean bean : UserSession.getInstance().getUserLogin().getGroups()) {
                                item = conversation.getTargetId().equals("" + bean.getGID()) ? new GroupItem(conversation) : item;
                            }
                        } else if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                            item = new DiscussionItem(conversation);
                        }
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    callback.callBack(items);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The SDK error code is replaced by a fixed message.
                callback.onError("获取聊天列表失败。");
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears the status and receive listeners and the unread observer; the recall and send
        // listeners set in connect are left as they are.
        RongIMClient.setConnectionStatusListener(null);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        RongIM.setOnReceiveMessageListener(null);
        // The next getInstance call builds a new manager, so init-time and connect-time state must
        // be set up again.
        instance = null;
    }

    /**
     * 获取会话列表列表的回调
     */
    public interface ConversationListCallback {
        public void callBack(List<ConversationListItem> items);

        public void onError(String errorMessage);
    }


}
