/*
 * Shows a group's members in an indexable list with a letter bar for jumping. onCreate reads the
 * group id, and an optional mention marker, from the intent, then fetchData loads the members from
 * the server. On success the response is stored, cached in the background and turned into the
 * list. With a mention marker, tapping a member hands that member to the chat mention manager and
 * closes the screen; without one, taps do nothing.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dundunwen.indexablerecyclerview.IndexableRecyclerView;
import com.dundunwen.indexablerecyclerview.LetterBar;
import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ContactAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ParentListJson;
import com.daldarix.yaooapatriarch.bean.impls.UserInfoBean;
import com.daldarix.yaooapatriarch.im.GroupMemberCache;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ParentListActivity extends BaseActivity {

    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";

    /**
     * Any non-null value of this extra turns member taps into mention picks; the value itself is
     * used only in null checks.
     */
    public static final String GROUP_MENTION = "GROUP_MENTION";

    @BindView(R.id.header_title)
    TextView title;

    String groupId;
    @BindView(R.id.parent_list_rcv)
    IndexableRecyclerView mRecyclerView;
    @BindView(R.id.search_letter_bar)
    LetterBar mLetterBar;

    List<UserInfoBean> datas = new ArrayList<>();
    String mention;

    /**
     * Builds a plain member-list launch; without GROUP_MENTION, the mention field stays null.
     */
    public static Intent getCallingIntent(Context context,String groupId){
        Intent intent = new Intent(context,ParentListActivity.class);
        intent.putExtra(KEY_GROUP_ID,groupId);
        return intent;
    }

    public static Intent getCallingIntent(Context context,String groupId,String mention){
        Intent intent = new Intent(context,ParentListActivity.class);
        intent.putExtra(KEY_GROUP_ID,groupId);
        intent.putExtra(GROUP_MENTION,mention);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parent_list);
        ButterKnife.bind(this);

        title.setText("群成员");

        // getExtras() must be non-null here, so the activity expects to be launched with an intent
        // from getCallingIntent.
        groupId = getIntent().getExtras().getString(KEY_GROUP_ID);
        if(getIntent().getStringExtra(GROUP_MENTION)!=null){
            mention = getIntent().getStringExtra(GROUP_MENTION);
        }

        fetchData();
    }

    private void fetchData(){
        // The progress dialog stays up until either callback dismisses it.
        showProgressingDialog(false,"正在获取数据");
        ApiClient.getParentList(groupId, new ApiClient.Callback<ParentListJson>() {
            @Override
            public void onSuccess(final ParentListJson resultBean) {
                dismissProgressingDialog();
                // The whole response is kept as JSON under the group id. The GroupMemberCache
                // update runs on the RxJava io scheduler, while the list below uses only the
                // common members.
                SharedPreferencesUtils.saveGroupUserInfo(getContext(), groupId, new Gson().toJson(resultBean));
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        GroupMemberCache.getInstance().cacheGroupUsers(groupId, resultBean);
                    }
                });
                // Clearing first keeps a repeated fetch from appending the same members twice.
                datas.clear();
                datas.addAll(resultBean.getCommonMembers());
                initRcv();
            }

            @Override
            public void onError(String errMsg, int errCode, Throwable e) {
                dismissProgressingDialog();
                showToast(errMsg);
            }
        });
    }

    private void initRcv(){
        // Each successful fetch builds a new adapter over datas, replacing any earlier one.
        final ContactAdapter adapter = new ContactAdapter(datas);

        adapter.setListener(new ContactAdapter.ContactListener() {
            @Override
            public void onClick(View v, int position, UserInfoBean data) {
                if(mention!=null){
                    // The mention user is built from the member id, the first value of
                    // getHeaderIconWithName as the display name and the second value parsed as the
                    // portrait URI.
                    RongMentionManager.getInstance().mentionMember(new UserInfo(data.getIds(),data.getHeaderIconWithName().first,
                            Uri.parse(data.getHeaderIconWithName().second)));
                    finish();
                }
            }

            @Override
            public void onAvatarClick(UserInfoBean data) {

            }

            @Override
            public boolean onLongClick(View v, int position, UserInfoBean data) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
        initLetterBar();

    }

    private void initLetterBar(){
        mLetterBar.setOnLetterSelectListener(new LetterBar.OnLetterSelectListener() {
            @Override
            public void onLetterSelect(int position, String letter, boolean isVisibleInList) {
                // The letter bar supplies the list position for the chosen letter, and the list
                // scrolls to it.
                mRecyclerView.onScrrowToPosition(position);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
