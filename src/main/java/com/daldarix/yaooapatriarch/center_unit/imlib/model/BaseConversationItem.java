/*
 * Shared base for conversation-list rows built on a Rong Conversation. Subclasses fill targetInfo
 * through loadInfo, which the constructor triggers via initInfo and getAvatar calls again on each
 * read. Unread count, time and target ID come straight from the conversation, while
 * getLastMessageText builds the preview from the latest message, adding a sender prefix in group
 * and discussion chats and looking up names for recall notices.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.model;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.daldarix.yaooapatriarch.center_unit.imlib.ChatTargetInfo;
import com.daldarix.yaooapatriarch.center_unit.imlib.customer_message.VoteMessage;
import com.daldarix.yaooapatriarch.im.GroupMemberCache;
import com.daldarix.yaooapatriarch.im.UserSession;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean;
import com.daldarix.yaooapatriarch.sql.UserInfoDBBean_Table;
import com.daldarix.yaooapatriarch.utils.DateUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Date;

/**
 * 抽象会话列表项,实现基本通用属性
 */

public abstract class BaseConversationItem extends ConversationItem {
    /**
     * Source for unread count, latest message, received time and target ID, all read on each call
     * rather than cached.
     */
    protected Conversation conversation;
    /**
     * Stays null until a subclass's loadInfo finds cached info; getAvatar and the subclass titles
     * fall back when it is null.
     */
    protected ChatTargetInfo targetInfo;
    public BaseConversationItem(Conversation conversation){
        this.conversation = conversation;//框架会话
        // initInfo runs inside this constructor, before any subclass constructor body or field
        // initializer, so overrides may rely only on conversation.
        initInfo();
    }
    public Conversation getConversation() {
        return conversation;
    }
    public abstract void initInfo();
    public abstract void loadInfo();
    public abstract Conversation.ConversationType getConversationType();
    @Override
    public String getAvatar() {
        // Reloads on each call, so the avatar follows later cache updates; a failed lookup keeps
        // the previous targetInfo.
        loadInfo();
        return targetInfo == null ? "": targetInfo.getAvatar();
    }
    @Override
    public int getUnreadCount() {
        return conversation.getUnreadMessageCount();
    }
    @Override
    public String getLastMessageText() {
        String text = "";
        MessageContent messageContent = conversation.getLatestMessage();//最后一条消息展示内容
        UserInfo senderInfo = null;
        String prefix = "";
        if (messageContent != null){
            senderInfo = messageContent.getUserInfo();
        }
        // Only group and discussion previews with a known sender get a name prefix; private chats
        // get none.
        if ((conversation.getConversationType() == Conversation.ConversationType.GROUP ||
                conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) && senderInfo !=null){
            // Feeds the sender info carried by the message into the Rong user cache.
            RongIM.getInstance().refreshUserInfoCache(senderInfo);
            if (senderInfo.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())){
                prefix = "我:";
            }else{
                // Prefers the member's role name in this group; for example an empty role name and
                // sender name Li give the prefix Li:.
                String nick = GroupMemberCache.getInstance().getRoleName(conversation.getTargetId(),senderInfo.getUserId());
                prefix = (TextUtils.isEmpty(nick) ? senderInfo.getName() : nick )+":";
            }
            // Vote previews drop the trailing colon, so Li: becomes Li and the text reads
            // Li发起了一个投票; 我: becomes 我.
            if(messageContent instanceof VoteMessage){
                prefix = prefix.substring(0,prefix.length()-1);
            }
        }
        // Checked in order; notification text ignores the prefix, and a null message fails every
        // instanceof test above, so it reaches the empty-text branch.
        if (messageContent instanceof ImageMessage){//图片消息
            text = prefix + "[图片]";
        }else if (messageContent instanceof TextMessage){   //Object转TextMessage   文本消息
            text = prefix + ((TextMessage) messageContent).getContent();
        }else if (messageContent instanceof VoiceMessage){  //语音消息
            text = prefix + "[语音]";
        }else if (messageContent instanceof LocationMessage){   //地理位置信息
            text = prefix + "[位置]";
        }else if (messageContent instanceof FileMessage){   //文件消息
            text = prefix + "文件";
        }else if(messageContent instanceof VoteMessage){    //投票消息
            text = prefix + "发起了一个投票";
        }else if(messageContent instanceof InformationNotificationMessage){ //通知消息
            text = ((InformationNotificationMessage) messageContent).getMessage();
        }else if (messageContent == null){  //无消息
            text = "";
        }else if (messageContent instanceof RecallNotificationMessage){ //撤回消息
            // The operator is compared with the logged-in user's ID from UserSession to pick the
            // first-person wording.
            String operatorId  = ((RecallNotificationMessage) messageContent).getOperatorId();
            if (operatorId.equals(UserSession.getInstance().getUserLogin().getUser().getUserID())){
                text = "你撤回了一条消息";
            }else{
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP ||
                        conversation.getConversationType() == Conversation.ConversationType.DISCUSSION){
                    // In group and discussion chats, the operator is named by role name, or by the
                    // name the message carries when the role name is empty, as in the prefix above.
                    String nick = GroupMemberCache.getInstance().getRoleName(conversation.getTargetId(),operatorId);
                    text = (TextUtils.isEmpty(nick) ? (senderInfo != null ? senderInfo.getName() : "") : nick)+ "撤回了一条消息";
                }else{
                    // In other chat types the operator's name comes from the local UserInfoDBBean
                    // table by ID; with no row, querySingle gives null and the generic text is
                    // used.
                    UserInfoDBBean user = new Select().
                            from(UserInfoDBBean.class).where(new SQLOperator[]{UserInfoDBBean_Table.id
                            .is(operatorId)}).querySingle();
                    text = user!= null ? user.getName()+ "撤回了一条消息" : "消息撤回" ;
                }
            }
        }else{
            text = "未知类型消息";
        }
        return text;
    }
    @Override
    public String getTime() {
        long time = conversation.getReceivedTime();
        // A received time of zero or less shows no time; otherwise DateUtil formats it in its
        // MM_DD_HH_MM style.
        return time<=0? "":DateUtil.DateToString(new Date(time), DateUtil.DateStyle.MM_DD_HH_MM);
    }
    @Override
    public int getItemType() {
        // All conversation rows share this kind; SchoolNoticeItem returns KIND_SCHOOL_NOTICE instead.
        return KIND_CONVERSATION;
    }
    @Override
    public String getTargetId() {
        return conversation.getTargetId();
    }
}
