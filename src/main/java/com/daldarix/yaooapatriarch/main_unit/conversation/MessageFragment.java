/*
 * Shows the signed-in user's IM conversation list and keeps it in step with the connection state
 * and with events from two event buses. The fragment registers on both buses and starts the IM
 * connection when its view is created. It holds the rows in iConversations, the same list instance
 * handed to ImMessageAdapter, so each change to that list is followed by an adapter notification.
 * Many events end in getConversationList, which rebuilds the whole list with group rows first; the
 * info events instead find one row by target id on an IO thread and redraw only that row on the
 * main thread. Non-connected status text stays hidden for the first seven seconds unless a code 0
 * status ends the wait early. Taps open a conversation or the school notices, and long taps offer
 * delete or pin.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ImMessageAdapter;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.ChildrenListJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.BaseConversationItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.ConversationListItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.DiscussionItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.GroupItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.PrivateItem;
import com.daldarix.yaooapatriarch.center_unit.imlib.model.SchoolNoticeItem;
import com.daldarix.yaooapatriarch.event.ConversationTargetEvent;
import com.daldarix.yaooapatriarch.event.NewGroupEvent;
import com.daldarix.yaooapatriarch.event.SendMessageEvent;
import com.daldarix.yaooapatriarch.event.LogoutEvent;
import com.daldarix.yaooapatriarch.event.IMConnectStatusEvent;
import com.daldarix.yaooapatriarch.event.ConversationEvent;
import com.daldarix.yaooapatriarch.event.MessageEvent;
import com.daldarix.yaooapatriarch.event.NoticeIdEvent;
import com.daldarix.yaooapatriarch.event.RecallEvent;
import com.daldarix.yaooapatriarch.event.StatusEvent;
import com.daldarix.yaooapatriarch.event.TargetEvent;
import com.daldarix.yaooapatriarch.event.TextEvent;
import com.daldarix.yaooapatriarch.im.GroupMemberCache;
import com.daldarix.yaooapatriarch.im.ImManager;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.header_back)
    View iv_back;
    @BindView(R.id.message_rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.message_tv_status)
    TextView tv_IMStatus;
    @BindView(R.id.message_hint)
    TextView tv_message_hint;
    boolean isHasNotice = false;
    /**
     * True between onViewCreated and the next onResume, so the first resume neither fetches the
     * list nor reconnects right after connectIM has just run.
     */
    boolean fromCreate = false;
    /**
     * While true, non-zero connection statuses update the status text but do not make it visible;
     * the seven-second timer or a code 0 status sets it false.
     */
    boolean skipFirshShowConnectiongIM = true;
    /**
     * Handle of the seven-second timer, kept so a code 0 status can cancel it before it shows the
     * status line.
     */
    Disposable disposable_skipIM = null;
    /**
     * Target id of the conversation last opened from the list; a refresh zeroes its unread count,
     * and onResume empties it so later refreshes leave counts as reported.
     */
    String currentSelectRongId = "";
    /**
     * Set by messageRecalledEvent just before it posts a MessageRecallEvent, so onEvent skips one
     * refresh that has already been done.
     */
    boolean fromRecalled = false;
    /**
     * Row data shared with the adapter; a copy-on-write list lets the IO-thread scans in the info
     * handlers iterate a snapshot while the main thread clears or refills it.
     */
    List<ConversationListItem> iConversations = new CopyOnWriteArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Views are bound before initViews and initRCV touch them, and both buses are registered
        // before connectIM, so events posted once the connection starts reach this fragment.
        ButterKnife.bind(this, v);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        initViews();
        initRCV();
        connectIM();
        fromCreate = true;
        skipFirshShowConnectiongIM = true;
        // After seven seconds the status line is shown even if no status event came and later
        // statuses become visible; a code 0 status cancels this first.
        disposable_skipIM = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                skipFirshShowConnectiongIM = false;
                tv_IMStatus.setVisibility(View.VISIBLE);
            }
        }, 7, TimeUnit.SECONDS);
    }
    @Override
    public void onResume() {
        super.onResume();
        // FIXME: use the way of Event to update the UI rather than code in fragment
        currentSelectRongId = "";
        if (iConversations == null) {
            iConversations = new ArrayList<>();
        }
        // On later resumes an empty list is fetched again only when already connected; otherwise
        // the code 0 status handler fetches it once the adapter is found empty.
        if (!fromCreate && iConversations.size() == 0) {
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                getConversationList();
            }
        }
        // A dropped connection is restarted here; the first resume skips this because
        // onViewCreated has just connected.
        if (!fromCreate && RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            connectIM();
        }
        fromCreate = false;
    }

    private void connectIM() {
        Log.i(MessageFragment.class.getSimpleName(), "connectIM: " + RongIM.getInstance().getCurrentConnectionStatus().getMessage());
        // Without a login there is no token, so no connection is attempted and the status line is
        // left as it is.
        if (UserSession.getInstance().getUserLogin() != null) {
            ImManager.getInstance().connect(UserSession.getInstance().getUserLogin().getToken());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedFetchUserInfo(final ConversationTargetEvent conversationEvent) {
        // Requests fresh info by conversation type; the matching row is redrawn when onUserInfoSet
        // or onGroupInfoSet receives an event carrying the same id.
        final String id = conversationEvent.target;
        Conversation.ConversationType type = conversationEvent.conversationType;
        if (type == Conversation.ConversationType.PRIVATE) {
            ImManager.getInstance().loadUserInfo(id);
        }
        if (type == Conversation.ConversationType.GROUP) {
            ImManager.getInstance().getGroupInfo(id);
        }
        if (type == Conversation.ConversationType.DISCUSSION) {
            // Discussions have no fetch call here; after a one-second delay the row reloads its
            // own info through onDiscussionInfoSet.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    onDiscussionInfoSet(id);
                }
            }, 1, TimeUnit.SECONDS);
        }
    }


    /**
     * Recall event on the io.rong bus registered in onViewCreated. Outside the recall flow it
     * rebuilds the list without the group check; when messageRecalledEvent posted it, the list was
     * just rebuilt, so it only clears fromRecalled.
     */
    public void onEvent(Event.MessageRecallEvent event) {
        if (!fromRecalled) {
            getConversationList(false);
        } else {
            fromRecalled = false;
        }

    }

    @Subscribe
    public void onInsertNewGroup(NewGroupEvent newGroupEvent) {
        // A new group needs the group check, which pins any login group still missing from the
        // list.
        getConversationList(true);
    }

    @Subscribe
    public void messageRecalledEvent(RecallEvent recallEvent) {
        // Refreshes first, then sets fromRecalled before posting, so the recall event reaching
        // onEvent does not cause a second refresh.
        getConversationList(false);
        fromRecalled = true;
        EventBus.getDefault().post(new Event.MessageRecallEvent(recallEvent.message.getMessageId(), recallEvent.recallNotification, true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitDiscussionEvent(TextEvent textEvent) {
        // The text is a discussion target id: the first DiscussionItem with that id is found on an
        // IO thread and removed on the main thread, e.g. id "d1" at index 3 removes row 3 and
        // notifies only that position; -1 means no match and nothing changes.
        Observable.just(textEvent.text).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String map) throws Exception {
                for (int i = 0; i < iConversations.size(); i++) {
                    ConversationListItem iConversation = iConversations.get(i);
                    if (iConversation instanceof DiscussionItem) {
                        if (iConversation.getTargetId().equals(map)) {
                            return i;
                        }
                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) {
                    // The int cast selects remove(int index); passing the Integer would call
                    // remove(Object) and look for an equal element instead.
                    iConversations.remove((int) integer);
                    mRecyclerView.getAdapter().notifyItemRemoved(integer);
                }

            }
        });
    }

    /**
     * Scans for the first DiscussionItem with this target id, calls loadInfo on it on the IO
     * thread, and redraws only that row on the main thread; with no match -1 comes back and
     * nothing is redrawn.
     */
    public void onDiscussionInfoSet(String id) {
        Observable.just(id).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                for (int i = 0; i < iConversations.size(); i++) {
                    ConversationListItem item = iConversations.get(i);
                    if (item instanceof DiscussionItem) {
                        if (item.getTargetId().equals(s)) {
                            ((BaseConversationItem) item).loadInfo();
                            return i;
                        }

                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) {
                    mRecyclerView.getAdapter().notifyItemChanged(integer);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoSet(NoticeIdEvent noticeEvent) {
        // Same scan for PrivateItem rows. Example: rows [GroupItem g1, SchoolNoticeItem,
        // PrivateItem u7] and noticeId "u7" reload u7's info and notify position 2.
        Observable.just(noticeEvent.noticeId).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                for (int i = 0; i < iConversations.size(); i++) {
                    ConversationListItem item = iConversations.get(i);
                    if (item instanceof PrivateItem) {
                        if (item.getTargetId().equals(s)) {
                            ((BaseConversationItem) item).loadInfo();
                            return i;
                        }

                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) {
                    mRecyclerView.getAdapter().notifyItemChanged(integer);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoSet(TargetEvent eventNeedInfo) {
        // Same scan for GroupItem rows, keyed by the event's targetId.
        Observable.just(eventNeedInfo.targetId).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                for (int i = 0; i < iConversations.size(); i++) {
                    ConversationListItem iConversation = iConversations.get(i);
                    if (iConversation instanceof GroupItem) {
                        if (iConversation.getTargetId().equals(s)) {
                            ((BaseConversationItem) iConversation).loadInfo();
                            return i;
                        }

                    }
                }
                return -1;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (integer >= 0) {
                    mRecyclerView.getAdapter().notifyItemChanged(integer);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConnectStatusChange(final IMConnectStatusEvent status) {
        // The event already arrives on the main thread; scheduleDirect runs the update in a later
        // pass of the main loop.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                String text;
                // Codes -1, 1 and 3 pick their own text; every other code, 0 included, gets the
                // connecting text, which for code 0 is set on a view that is then hidden.
                switch (status.code) {
                    case -1:
                        text = "网络不可用";
                        break;
                    case 1:
                        text = "正在连接服务器";
                        break;
                    case 3:
                        text = "账号在其他设备登录";
                        showToast(text);
                        // Code 3 shows the text as a toast and posts LogoutEvent, in
                        // addition to showing it in the status line.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
                        break;
                    default:
                        text = "正在连接服务器";

                }
                // Code 0 is handled as connected: the pending timer is cancelled, the status line
                // hidden and the list shown, fetching only when the adapter is missing or empty so
                // a reconnect keeps the current rows.
                if (status.code == 0) {
                    if (disposable_skipIM != null) {
                        if (!disposable_skipIM.isDisposed()) {
                            disposable_skipIM.dispose();
                        }
                    }
                    skipFirshShowConnectiongIM = false;
                    tv_IMStatus.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0) {
                        getConversationList();
                    }
                } else {
                    // During the first seven seconds other codes change the text without showing
                    // it.
                    if (!skipFirshShowConnectiongIM) {
                        tv_IMStatus.setVisibility(View.VISIBLE);
                    }
                }
                tv_IMStatus.setText(text);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConnectEventAccept(final StatusEvent event) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // Only code 2 acts here; it hides the status line and rebuilds the list with the
                // group check.
                if (event.code == 2) {
                    tv_IMStatus.setVisibility(View.GONE);
                    getConversationList();
                }
            }
        });
    }

    @Subscribe
    public void onSendMessageEvent(SendMessageEvent sendMessageEvent) {
        // A send rebuilds the list without the group check.
        getConversationList(false);
    }
    // TODO: 从其他界面返回通知消息界面时该如何同步数据显示？

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMBackEvent(ConversationEvent conversationEvent) {
        getConversationList();
    }

    /**
     * Rebuilds iConversations from ImManager's list: every GroupItem in arrival order, then one
     * SchoolNoticeItem if the login has any groups, then the rest in arrival order. Example: [P1,
     * G1, P2, G2] with groups gives [G1, G2, notice, P1, P2], without groups [G1, G2, P1, P2].
     * With isNeedCheckGroup true, each login group is then checked, and the pin's follow-up
     * refresh passes false so it cannot repeat.
     */
    private void getConversationList(final boolean isNeedCheckGroup) {
        //获得IM消息的会话列表
        ImManager.getInstance().getConversationList(new ImManager.ConversationListCallback() {
            @Override
            public void callBack(List<ConversationListItem> conversations) {
                // Cleared and notified at once so the adapter holds no positions for removed rows;
                // with no login below, the list stays empty and hint and list visibility are left
                // unchanged.
                iConversations.clear();
                mRecyclerView.getAdapter().notifyDataSetChanged();
                //切回到列表后清除不显示小红点
                for (ConversationListItem iConversation : conversations) {
                    if (iConversation instanceof BaseConversationItem) {
                        // The conversation open when the refresh arrives is marked read locally
                        // and on the server, so its unread count stays at zero.
                        if (iConversation.getTargetId().equals(currentSelectRongId)) {
                            ((BaseConversationItem) iConversation).getConversation().setUnreadMessageCount(0);
                            RongIM.getInstance().clearMessagesUnreadStatus(((BaseConversationItem) iConversation).getConversationType(), iConversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {

                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                }
                            });
                        }
                    }
                }
                if (UserSession.getInstance().getUserLogin() != null) {
                    List<ConversationListItem> finalList = new ArrayList<>();
                    List<UserLoginJson.GroupsBean> justInstalledGroup = UserSession.getInstance().getUserLogin().getGroups();
                    List<ConversationListItem> others = new ArrayList<>(conversations);
                    //将群组调到前面；
                    for (int i = 0; i < conversations.size(); i++) {
                        ConversationListItem iConversation = conversations.get(i);
                        if (iConversation instanceof GroupItem) {
                            finalList.add(iConversation);
                            // remove(Object) drops the first equal element, leaving others
                            // with the non-group items in order.
                            others.remove(iConversation);
                        }
                    }
                    if (!justInstalledGroup.isEmpty()) {
                        finalList.add(new SchoolNoticeItem());
                    }
                    finalList.addAll(others);
                    iConversations.addAll(finalList);
                    //有数据是不显示提示
                    if (iConversations.size() == 0) {
                        tv_message_hint.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        tv_message_hint.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Recycled views are dropped before notifying, so every row is bound into
                        // a newly created holder.
                        mRecyclerView.getRecycledViewPool().clear();
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }

                    if (isNeedCheckGroup) {
                        // Group ids from the login data are turned into strings to compare with
                        // conversation target ids.
                        for (UserLoginJson.GroupsBean group : justInstalledGroup) {
                            String id = group.getGID() + "";
                            checkIsShowGroup(id);

                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // The error path shows only a toast; the list was not cleared on this path, so
                // existing rows stay.
                showToast(errorMessage);
            }
        });
    }

    /**
     * The default refresh includes the group check.
     */
    private void getConversationList() {
        getConversationList(true);
    }

    /**
     * Runs synchronously on the caller's thread, as no scheduler is set. It scans every row for a
     * GROUP conversation with this id; if none matches, the group is pinned on the server and,
     * once that reports true, the list is rebuilt without the check. Example: login groups 12 and
     * 15 with only 12 listed pins 15 and refreshes once.
     */
    private void checkIsShowGroup(final String id) {
        Observable.just(id)
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        boolean isShown = false;
                        for (ConversationListItem item : iConversations) {
                            if (item instanceof BaseConversationItem) {
                                if (((BaseConversationItem) item).getConversationType() == Conversation.ConversationType.GROUP) {
                                    if (item.getTargetId().equals(s)) {
                                        isShown = true;
                                    }
                                }
                            }
                        }
                        return isShown;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isShown) throws Exception {
                        if (!isShown) {
                            RongIM.getInstance()
                                    .setConversationToTop(Conversation.ConversationType.GROUP, id, true, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            if (aBoolean) {
                                                getConversationList(false);
                                            }
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptMessageEvent(MessageEvent messageEvent) {
        getConversationList(false);
    }

    private void initRCV() {
        // The adapter reads iConversations directly, so it must stay the same list instance that
        // getConversationList clears and refills.
        ImMessageAdapter mAdapter = new ImMessageAdapter(iConversations);
        mAdapter.setClickListener(new ItemClickListener<ConversationListItem>() {
            @Override
            public void onClick(View v, final int pos, final ConversationListItem iConversation) {
                // Marks the conversation read on the server and locally, remembers its id so
                // refreshes keep it read, and redraws only that row before starting the chat
                // screen.
                if (iConversation instanceof BaseConversationItem) {
                    final Conversation conversation = ((BaseConversationItem) iConversation).getConversation();
                    RongIMClient.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                        }
                    });
                    currentSelectRongId = conversation.getTargetId();
                    conversation.setUnreadMessageCount(0);
                    mRecyclerView.getAdapter().notifyItemChanged(pos);
                    if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                        // Group chats also ask GroupMemberCache for the parent list of this group
                        // id.
                        GroupMemberCache.getInstance().getParentList(currentSelectRongId);
                    }
                    RongIM.getInstance().startConversation(getContext(), conversation.getConversationType(), iConversation.getTargetId(), iConversation.getTitle());
                } else if (iConversation instanceof SchoolNoticeItem) {
                    // The current child's campus (the student tab keeps it).
                    ChildrenListJson.ChildrensBean child = new Gson().fromJson(SharedPreferencesUtils.getCurrentChildInfoJson(getContext(), ""), ChildrenListJson.ChildrensBean.class);
                    // If the stored child info does not parse to an object, the tap does nothing.
                    if (child != null) {
                        startActivity(SchoolNoticeActivity.getCallingIntent(getContext(), child.getCampusID(), child.getSchoolName()));
                    }
                }
            }

            @Override
            public boolean onLongClick(View v, final int pos, final ConversationListItem iConversation) {
                if (iConversation instanceof BaseConversationItem) {
                    // Group rows get no menu.
                    if (iConversation instanceof GroupItem) {
                        return false;
                    }
                    Conversation conversation = ((BaseConversationItem) iConversation).getConversation();
                    String[] items;
                    // The second option's label follows the current pin state; choosing it flips
                    // that state in makeConversationTop.
                    if (conversation.isTop()) {
                        items = new String[]{"删除会话", "移除置顶"};
                    } else {
                        items = new String[]{"删除会话", "置顶会话"};
                    }
                    new AlertDialog.Builder(getContext())
                            .setItems(items, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the option index: 0 deletes, 1 toggles pinning; pos
                                    // is the row position at long-tap time.
                                    switch (which) {
                                        case 0:
                                            deleteConversation(iConversation, pos);
                                            break;
                                        case 1:
                                            makeConversationTop(iConversation, pos);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                            .create()
                            .show();
                    return false;
                }
                return false;
            }
        });

        // Predictive item animations are turned off; this list is mostly replaced through
        // notifyDataSetChanged.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    private void makeConversationTop(ConversationListItem iConversation, int pos) {
        if (iConversation instanceof BaseConversationItem) {
            Conversation conversation = ((BaseConversationItem) iConversation).getConversation();
            // Requests the opposite of the current pin state; on true the list is rebuilt without
            // the group check so the new order shows.
            RongIM.getInstance().setConversationToTop(conversation.getConversationType(), conversation.getTargetId(), !conversation.isTop(), new RongIMClient.ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        getConversationList(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    /**
     * Removes the row of the conversation chosen when the dialog opened, wherever a refresh has
     * since put it, and only after the server call reports true.
     */
    private void deleteConversation(final ConversationListItem iConversation, final int pos) {
        if (iConversation instanceof BaseConversationItem) {
            Conversation conversation = ((BaseConversationItem) iConversation).getConversation();
            RongIM.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean) {
                        iConversations.remove(iConversation);
                        mRecyclerView.getRecycledViewPool().clear();
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    private void initViews() {
        tv_title.setText("消息");
        // The back arrow is hidden but still takes its space in the header.
        iv_back.setVisibility(View.INVISIBLE);
    }


    @OnClick(R.id.message_search)
    public void onClickSearch() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    /**
     * Needs a parent fragment whose view holds message_btn_address_book; without one the lookup
     * fails.
     */
    @OnClick(R.id.message_contact)
    public void onClickContact() {
        // The address book is the next page of NewMessageWithAddressbookFragment.
        getParentFragment().getView().findViewById(R.id.message_btn_address_book).performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from both buses joined in onViewCreated and clears three listeners on the
        // shared RongIM and RongIMClient instances.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().setGroupMembersProvider(null);
        RongIM.getInstance().setRequestPermissionListener(null);
        RongIMClient.setTypingStatusListener(null);
    }

}
