/*
 * Hosts a chat screen whose target and type come from the launching intent's data URI. onCreate
 * reads the targetId, the conversation type and the title from that URI. For GROUP conversations
 * it shows the group-only buttons, restores the stored notice and installs the @ listener. While
 * open, it shows group notices from EventBus that match its targetId. onDestroy unregisters from
 * EventBus, clears the @ listener and posts a ConversationEvent.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.push.GroupNoticeJson;
import com.daldarix.yaooapatriarch.event.ConversationEvent;
import com.daldarix.yaooapatriarch.event.GroupNoticeEvent;
import com.daldarix.yaooapatriarch.main_unit.student.photo.ClassPhotoActivity;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面. Opened by RongIM.startConversation with rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..;
 * the IM kit's ConversationFragment in the layout shows the chat. A group gets its info and gallery buttons, its
 * latest notice, and the member picker when "@" is typed.
 */
public class ConversationActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.conversation_group_info)
    ImageView tv_groupInfo;
    @BindView(R.id.class_gallery)
    ImageView class_gallery;
    @BindView(R.id.conversation_ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.conversation_tv_title)
    TextView tv_notice_title;
    @BindView(R.id.conversation_tv_notice_content)
    TextView tv_notice_content;
    @BindView(R.id.conversation_hide_notice)
    Button btn_hideNotice;

    /**
     * Both are set from the intent URI in onCreate and used again when the screen closes.
     */
    String targetId;
    Conversation.ConversationType conversationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // The intent must carry data. Without it the next line throws, and without a targetId a
        // later notice event throws at equals.
        Uri data = getIntent().getData();
        targetId = data.getQueryParameter("targetId");
        // Upper-cases the last path segment with Locale.US, so the result matches the enum names
        // whatever the device language: "group" becomes GROUP. An unknown segment makes valueOf
        // throw IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(data.getLastPathSegment().toUpperCase(Locale.US));
        tv_title.setText(data.getQueryParameter("title"));

        boolean isGroup = conversationType == Conversation.ConversationType.GROUP;
        tv_groupInfo.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        class_gallery.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // Hiding only changes visibility. A later matching notice event shows the bar again.
        btn_hideNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_notice.setVisibility(View.GONE);
            }
        });
        if (isGroup) {
            // The stored notice is JSON text keyed by the group id. The default "" means a group
            // without one skips the bar.
            String notice = SharedPreferencesUtils.getGroupNotice(this, targetId, "");
            if (!TextUtils.isEmpty(notice)) {
                showNotice(new Gson().fromJson(notice, GroupNoticeJson.class));
            }
            // RongMentionManager is a shared instance, so the listener is set only for groups and
            // cleared in onDestroy.
            RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
                @Override
                public void onMentionedInput(Conversation.ConversationType type, String groupId) {
                    // Opens the parent list in mention mode for the group id the kit reports.
                    startActivity(ParentListActivity.getCallingIntent(ConversationActivity.this, groupId, ParentListActivity.GROUP_MENTION));
                }
            });
        }
    }

    private void showNotice(GroupNoticeJson notice) {
        tv_notice_title.setText(notice.getGroupName());
        tv_notice_content.setText(notice.getContent());
        ll_notice.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupNotice(GroupNoticeEvent event) {
        // Shows only notices for this conversation. The null check drops events that carry no
        // notice.
        if (event.groupNotice != null && targetId.equals(event.groupNotice.getGID())) {
            showNotice(event.groupNotice);
        }
    }

    @OnClick(R.id.conversation_group_info)
    public void onClcikGroupInfo() {
        startActivity(GroupInformationActivity.getCallingIntent(this, targetId));
    }

    @OnClick(R.id.class_gallery)
    public void onClickClassGallery() {
        startActivity(ClassPhotoActivity.getClassPicListIntent(this, targetId));
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the listener keeps the shared mention manager from holding this activity after
        // it closes.
        RongMentionManager.getInstance().setMentionedInputListener(null);
        // MessageFragment reloads the conversation list on this.
        EventBus.getDefault().post(new ConversationEvent(targetId, conversationType));
    }
}
