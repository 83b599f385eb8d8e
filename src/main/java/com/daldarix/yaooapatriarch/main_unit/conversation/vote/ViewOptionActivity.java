/*
 * Shows one vote option: its text, how many users picked it, and a list of those users. The option
 * arrives as JSON in SharedPreferences rather than through the Intent; VoteDetialActivity writes
 * it just before it starts this screen, so this activity depends on that save happening first.
 * initView parses the JSON, fills the header texts, and hands a copy of the option's user list to
 * VoteUserAdapter.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation.vote;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.adapter.VoteUserAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.message.IOption;
import com.daldarix.yaooapatriarch.bean.message.IVoteUser;
import com.daldarix.yaooapatriarch.bean.message.VoteDetialJson;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项查看界面
 */

public class ViewOptionActivity extends BaseActivity {


    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_option_name)
    TextView tv_option_name;
    @BindView(R.id.tv_vote_num)
    TextView tv_vote_num;
    @BindView(R.id.rcv_vote_people_list)
    RecyclerView rcv_vote_people_list;

    /**
     * The parsed option, set only in initView.
     */
    IOption mOption;

    private List<IVoteUser> mVoteUserList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_option);
        ButterKnife.bind(this);

        tv_title.setText("查看选项");

        initView();

    }

    private void initView() {

        tv_title.setText("查看选项");
        try {
            // The stored JSON is parsed as the same OptionsBean type that VoteDetialActivity
            // serialized.
            String voteOption = SharedPreferencesUtils.getVoteOptionJson(getContext(),"");
            Gson gson = new Gson();
            mOption = gson.fromJson(voteOption, VoteDetialJson.DetailBean.OptionsBean.class);
            //选项的名称
            tv_option_name.setText("选项: " + mOption.getOptionContent());
            //共有x人选此项
            mVoteUserList.clear();
            // Users are copied into mVoteUserList so the adapter's list and the shown count come
            // from the same source; its size gives the count text.
            mVoteUserList.addAll(mOption.getVoteUserList());
            tv_vote_num.setText("共有"+mVoteUserList.size()+"人选此项");
            //选择此option 的人员列表
            VoteUserAdapter voteUserAdapter = new VoteUserAdapter(mVoteUserList);
            rcv_vote_people_list.setLayoutManager(new LinearLayoutManager(getContext()));
            rcv_vote_people_list.setAdapter(voteUserAdapter);
            // Item clicks and long clicks do nothing; long click returns false so the event is not
            // consumed.
            voteUserAdapter.setListener(new ItemClickListener<IVoteUser>() {
                @Override
                public void onClick(View convertview, int position, IVoteUser iVoteUser) {

                }

                @Override
                public boolean onLongClick(View convertview, int position, IVoteUser iVoteUser) {
                    return false;
                }
            });

        } catch (Exception e) {

        }
    }

    @OnClick({R.id.header_back})
    public void onClickBack() {
        finish();
    }


}
