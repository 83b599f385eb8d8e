/*
 * Shows one class group's votes as a paged list and opens VoteDetialActivity for a tapped vote.
 * onCreate binds views, registers for EventBus and requests the first page. Pull-to-refresh and
 * AddVoteEvent both request that first page again with an empty start, while load-more passes the
 * start cursor saved from the previous response. Every response lands in fetchData's callbacks,
 * which edit the shared mVoteList in place and then refresh the RecyclerView, so the adapter and
 * the request code must keep working on that same list instance. The EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.VoteListAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.message.ClassVoteListJson;
import com.daldarix.yaooapatriarch.bean.message.IVote;
import com.daldarix.yaooapatriarch.event.AddVoteEvent;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;
import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 班级群投票列表
 */

public class ClassVoteListActivity extends BaseActivity {


    @BindView(R.id.srl_refresh_vote)
    SwipeRefreshLayout srl_refresh_vote;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.rv_class_vote)
    RecyclerView rv_class_vote;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    private String group_id;
    /**
     * Paging cursor copied from the last successful response; an empty value means the first page.
     */
    String start = "";
    /**
     * Handed to VoteListAdapter once in initView and afterwards only cleared and appended to,
     * never replaced, so the adapter sees each change.
     */
    private List<IVote> mVoteList = new ArrayList<>();

    public static Intent getCallingIntent(Context context,
                                          String group_id
    ) {
        Intent intent = new Intent(context, ClassVoteListActivity.class);
        // Read back under the same key in onCreate.
        intent.putExtra("group_id", group_id);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_vote);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        group_id = getIntent().getStringExtra("group_id");

        // Shows the spinner for the initial load; both callbacks in fetchData turn it off again.
        srl_refresh_vote.setRefreshing(true);
        initView();

        fetchData("");

    }


    private void initView() {

        //投票列表
        VoteListAdapter voteListAdapter = new VoteListAdapter(mVoteList);
        // The wrapper is what the RecyclerView holds, so later refreshes go through
        // rv_class_vote.getAdapter() rather than voteListAdapter.
        WrapperAdapter voteLoadMoreWrapper = new WrapperAdapter(voteListAdapter);
        rv_class_vote.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_class_vote.setAdapter(voteLoadMoreWrapper);

        voteListAdapter.setListener(new VoteListAdapter.OnVoteClickListener() {
            @Override
            public void onClickVoteOrSeeResult(View convertview, int position, IVote iVote) {

                startActivity(VoteDetialActivity.getCallingIntent(getContext(), iVote.getVoteID()));
            }

            @Override
            public void onClick(View convertview, int position, IVote iVote) {

            }

            @Override
            public boolean onLongClick(View convertview, int position, IVote iVote) {
                return false;
            }
        });

        //上拉加载
        refresh_layout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Continues from the cursor stored by the last success; a failed request leaves
                // that cursor unchanged.
                fetchData(start);
            }
        });

        //下拉刷新
        srl_refresh_vote.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData("");
            }
        });


    }

    /**
     * Sends group_id, the cursor and "10" to getClassVoteList. Inside the callbacks, start means
     * this parameter, which shadows the field, so the first-page checks follow what was requested
     * rather than the new cursor. Example: a refresh calls with "" and gets back start "x" and
     * more 1; the list is cleared, load-more is enabled, and the field becomes "x".
     */
    private void fetchData(String start) {

        Disposable requestDisposable = ApiClient.getClassVoteList(group_id,
                start,
                "10", new ApiClient.Callback<ClassVoteListJson>() {
                    @Override
                    public void onSuccess(ClassVoteListJson data) {

                        srl_refresh_vote.setRefreshing(false);
                        ClassVoteListActivity.this.start = data.getStart();
                        // Clearing before addAll makes a first-page result replace the list
                        // instead of appending to it.
                        if (TextUtils.isEmpty(start))
                            mVoteList.clear();

                        // A first page switches load-more on or off by whether it reports more == 1.
                        if (TextUtils.isEmpty(start)) {
                            refresh_layout.setLoadMoreEnable(data.getMore() == 1);
                        }

                        // A later page ends the load-more state, passing whether the server
                        // reports more items.
                        if (!TextUtils.isEmpty(start))
                            refresh_layout.loadMoreComplete(data.getMore() == 1);

                        mVoteList.addAll(data.getList());

                        if (mVoteList.size() == 0) {
                            img_no_record.setVisibility(View.VISIBLE);
                        } else {
                            img_no_record.setVisibility(View.GONE);
                        }
                        rv_class_vote.getAdapter().notifyDataSetChanged();

                    }

                    @Override
                    public void onError(String message, int code, Throwable exception) {
                        srl_refresh_vote.setRefreshing(false);
                        // Only a load-more request has a load-more state to end; on failure true
                        // is passed, the same value a page reporting more items would pass.
                        if (!TextUtils.isEmpty(start))
                            refresh_layout.loadMoreComplete(true);

                        showToast(message);
                    }
                });
        // Collected in disposableList, inherited from BaseActivity, alongside the activity's other
        // requests.
        disposableList.add(requestDisposable);
    }


    @OnClick({R.id.header_back})
    public void onClickBack() {
        finish();
    }

    @Subscribe

    public void onAddVoteEvent(AddVoteEvent event) {

        // A vote was submitted in another screen, so the first page is requested again to pick up
        // the change.
        fetchData("");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
