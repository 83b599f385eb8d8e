/*
 * Shows the details of one chat group and lets the user edit the group card value. onCreate reads
 * the group id from the launching intent and requests the group information. The response is
 * stored in json and only then copied into the bound views, so click handlers that read json
 * return early until it arrives. Changing the card opens a dialog, sends the new value to the
 * server and updates the label on success. Other clicks open the leader's private chat, the parent
 * list or the notice screen for the same group id.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.GroupInformationJson;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class GroupInformationActivity extends BaseActivity {
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    /**
     * Builds an intent carrying the group id under KEY_GROUP_ID, the extra onCreate reads; an
     * intent with no extras would make onCreate fail when it calls getString.
     */
    public static Intent getCallingIntent(Context context,String group_id) {
        Intent intent = new Intent(context, GroupInformationActivity.class);
        intent.putExtra(KEY_GROUP_ID,group_id);
        return intent;
    }

    @BindView(R.id.header_title) TextView title;
    @BindView(R.id.ll_leader) LinearLayout ll_leader;
    @BindView(R.id.group_info_leader_avatar) ImageView iv_leaderAvatar;
    @BindView(R.id.group_info_leader_name) TextView tv_leaderName;
    @BindView(R.id.group_info_group_avatar) ImageView iv_groupAvatar;
    @BindView(R.id.group_info_class_name) TextView tv_className;
    @BindView(R.id.group_info_school_name) TextView tv_schoolName;
    @BindView(R.id.group_info_class_notice) TextView tv_classNotice;
    @BindView(R.id.tv_time_last_change) TextView tv_time_last_change;
    @BindView(R.id.tv_group_nick) TextView tv_group_nick;

    /**
     * groupId is set once in onCreate and reused for every request and screen launched from here;
     * json stays null until the first fetch succeeds.
     */
    String groupId;
    GroupInformationJson json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_group_information);
        ButterKnife.bind(this);
        title.setText("群详情");
        groupId = getIntent().getExtras().getString(KEY_GROUP_ID);
        fetchDatas();
    }

    private void fetchDatas() {
        // Both callbacks dismiss the progress dialog; on error json stays null and the views keep
        // their layout defaults.
        showProgressingDialog(false, "正在获取数据");
        ApiClient.getGroupInformation(groupId, new ApiClient.Callback<GroupInformationJson>() {
            @Override
            public void onSuccess(GroupInformationJson json) {
                dismissProgressingDialog();
                GroupInformationActivity.this.json = json;
                initViews();
            }

            @Override
            public void onError(String message, int statusCode, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
    }

    private void initViews() {
        // A group without a leader hides the whole leader row, which also removes its click
        // target, so onClickLeader is reached with loaded data only when a leader exists.
        if (json.getGroup().getLeader() == null) {
            ll_leader.setVisibility(View.GONE);
        } else {
            ll_leader.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(json.getGroup().getLeader().getAvatar(),iv_leaderAvatar,
                LoadPictureUtil.getNoRoundRadisOptions());
            // The label is the leader's nick followed by a fixed bracketed suffix.
            tv_leaderName.setText(json.getGroup().getLeader().getNick() + "(班主任)");
        }
        ImageLoader.getInstance().displayImage(json.getGroup().getAvatar(),iv_groupAvatar,
            LoadPictureUtil.getNoRoundRadisOptions());
        tv_schoolName.setText(json.getBelongSchool());
        tv_className.setText(json.getBelongClass());
        tv_group_nick.setText(json.getGroupCard());
        tv_classNotice.setText(json.getNotice());
        tv_time_last_change.setText(json.getNoticeTime());
    }

    @OnClick(R.id.ll_group_nick) public void onClickGroupNick() {
        // Nothing to edit until the group's information has loaded.
        if (json == null) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_modify_group_nick, null);
        final EditText et_group_nick = view.findViewById(R.id.et_group_nick);
        // The dialog starts from the current card value, so the user edits it rather than retyping
        // it.
        et_group_nick.setText(json.getGroupCard());
        new AlertDialog.Builder(getContext()).setCancelable(true).setView(view)
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Input is trimmed before comparing, so an unchanged value, or one that differs
                // only by surrounding spaces, sends no request; for example, a card of "A" and the
                // input " A " is skipped.
                if (!json.getGroupCard().equals(et_group_nick.getText().toString().trim())) {
                    modifyGroupNick(et_group_nick.getText().toString().trim());
                }
            }
        }).create().show();
    }

    /**
     * Sends the new card value and, on success, shows it in the label; the returned status body is
     * not read. The subscription is added to the inherited disposableList.
     */
    private void modifyGroupNick(final String name) {
        showProgressingDialog(false,"正在保存");
        Disposable disposable = ApiClient.updateGroupCard(groupId, name,
            new ApiClient.Callback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson json) {
                    dismissProgressingDialog();
                    tv_group_nick.setText(name);
                }

                @Override
                public void onError(String message, int statusCode, Throwable e) {
                    dismissProgressingDialog();
                    showToast(message);
                }
            });
        disposableList.add(disposable);
    }

    @OnClick(R.id.ll_leader) public void onClickLeader() {
        if (json == null) return;
        // Opens a private chat with the leader's user id, titled with the leader's nick.
        RongIM.getInstance()
            .startConversation(this, Conversation.ConversationType.PRIVATE, json.getGroup().getLeader().getUserID(),
                json.getGroup().getLeader().getNick());
    }

    /**
     * Both screens receive the group id rather than the loaded json, so they can open before the
     * fetch completes.
     */
    @OnClick(R.id.group_info_show_all_parent) public void onClickShowAllParent() {
        startActivity(ParentListActivity.getCallingIntent(getContext(),groupId));
    }

    @OnClick(R.id.group_info_class_notice) public void onClickNotice() {
        startActivity(ViewNoticeActivity.getCallingIntent(getContext(),groupId));
    }
    @OnClick(R.id.header_back) public void onClickBack() {
        finish();
    }
}
