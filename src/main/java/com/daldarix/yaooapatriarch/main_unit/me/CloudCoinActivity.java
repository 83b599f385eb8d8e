/*
 * Shows two lists on one screen and keeps them in step with the server: the coin tasks and the
 * paged coin records. onCreate hands the shared tasks and records lists to their adapters, so each
 * fetch only rewrites a list and then notifies its RecyclerView. Records are paged by the cursor
 * kept in start: the first page clears the list, and the refresh layout's load-more callback asks
 * for the page after the last one received. A successful claim fetches the tasks and the first
 * records page again, and the tab buttons only switch which list is visible.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.CloudCoinRecordAdapter;
import com.daldarix.yaooapatriarch.adapter.CloudCoinTaskAdapter;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.me.CloudCoinDetialJson;
import com.daldarix.yaooapatriarch.bean.me.CloudCoinListJson;
import com.daldarix.yaooapatriarch.bean.me.ICloudCoinRecord;
import com.daldarix.yaooapatriarch.bean.me.ICloudCoinTask;
import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;
import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 云币: the task list, where a finished task's coins are claimed, and the paged record of coins
 * earned and spent. The two tabs switch between them.
 */
public class CloudCoinActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_tab_task)
    TextView tv_tab_task;
    @BindView(R.id.tv_tab_record)
    TextView tv_tab_record;
    @BindView(R.id.rv_cloud_coin_task)
    RecyclerView rv_task;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.rv_cloud_coin_record)
    RecyclerView rv_record;

    /**
     * Page size sent with each records request.
     */
    private static final int COUNT = 15;

    /**
     * Backing list of the task adapter, replaced whole by fetchTasks.
     */
    List<ICloudCoinTask> tasks = new ArrayList<>();
    /**
     * Backing list of the record adapter; fetchRecords clears it for the first page and appends
     * later pages.
     */
    List<ICloudCoinRecord> records = new ArrayList<>();
    /**
     * Cursor of the next record page; "" requests the first page.
     */
    String start = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_coin);
        ButterKnife.bind(this);

        tv_title.setText("云币");
        CloudCoinTaskAdapter taskAdapter = new CloudCoinTaskAdapter(tasks);
        // Sends a tap to onClickTask; a long tap returns false, so it is not consumed.
        taskAdapter.setListener(new ItemClickListener<ICloudCoinTask>() {
            @Override
            public void onClick(View view, int position, ICloudCoinTask task) {
                onClickTask(task);
            }

            @Override
            public boolean onLongClick(View view, int position, ICloudCoinTask task) {
                return false;
            }
        });
        rv_task.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_task.setAdapter(taskAdapter);

        rv_record.setLayoutManager(new LinearLayoutManager(getContext()));
        // The record adapter is wrapped in WrapperAdapter before it reaches the RecyclerView, so
        // fetchRecords notifies the wrapper through getAdapter.
        rv_record.setAdapter(new WrapperAdapter(new CloudCoinRecordAdapter(records)));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Reads the field start when the callback runs, so each load-more asks for the
                // page after the last one received.
                fetchRecords(start);
            }
        });

        // The task tab is shown first, but both lists are fetched now so the record tab already
        // has data when it is chosen.
        selectTab(true);
        fetchTasks();
        fetchRecords("");
    }

    /**
     * The sign-in task (type "0") is claimed while isComplete is "0"; another task is claimed once
     * it is neither "0" (to do) nor "1" (done). A task still to do opens its page, if it has one.
     */
    private void onClickTask(ICloudCoinTask task) {
        // e.g. type "0" with isComplete "0" is claimed; type "3" with isComplete "2" is claimed;
        // type "3" with isComplete "0" and a task URL opens that page; any task with isComplete
        // "1" does nothing.
        boolean claimable = "0".equals(task.getType()) ? "0".equals(task.getIsComplete())
                : !"0".equals(task.getIsComplete()) && !"1".equals(task.getIsComplete());
        if (claimable) {
            claim(task);
        } else if ("0".equals(task.getIsComplete()) && !TextUtils.isEmpty(task.getTaskUrl())) {
            startActivity(CommonWebActivity.getCallingIntent(getContext(), task.getTitle(), task.getTaskUrl()));
        }
    }

    private void claim(ICloudCoinTask task) {
        // The dialog stays up until the claim callback dismisses it, on success or error.
        showProgressingDialog(false, "正在领取");
        disposableList.add(ApiClient.redeemCoin(task.getId(), new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {
                dismissProgressingDialog();
                // A claim changes both the task states and the records, so both are fetched again;
                // passing "" makes fetchRecords replace the record list instead of appending to
                // it.
                fetchTasks();
                fetchRecords("");
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        }));
    }

    private void fetchTasks() {
        disposableList.add(ApiClient.getCloudCoinList(new ApiClient.Callback<CloudCoinListJson>() {
            @Override
            public void onSuccess(CloudCoinListJson data) {
                // Clears before adding, so a refetch replaces the tasks instead of doubling them.
                tasks.clear();
                tasks.addAll(data.getList());
                rv_task.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                showToast(message);
            }
        }));
    }

    /**
     * The parameter start is the cursor of the page asked for and shadows the field; on success
     * the field is set to the cursor of the next page.
     */
    private void fetchRecords(final String start) {
        disposableList.add(ApiClient.getCloudCoinDetail(start, COUNT, new ApiClient.Callback<CloudCoinDetialJson>() {
            @Override
            public void onSuccess(CloudCoinDetialJson data) {
                // Stored first, so the next load-more continues after this page; a value of 1 from
                // getMore means further pages exist.
                CloudCoinActivity.this.start = data.getStart();
                // The first page replaces the list and later pages append to it.
                if (TextUtils.isEmpty(start)) {
                    records.clear();
                    // On the first page load-more is turned on or off; on a later page the pending
                    // load-more is finished and told whether more pages remain.
                    refreshLayout.setLoadMoreEnable(data.getMore() == 1);
                } else {
                    refreshLayout.loadMoreComplete(data.getMore() == 1);
                }
                records.addAll(data.getList());
                rv_record.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                // A failed later page still ends the pending load-more and leaves it enabled, so
                // scrolling again retries the same cursor; a failed first page changes nothing.
                if (!TextUtils.isEmpty(start)) {
                    refreshLayout.loadMoreComplete(true);
                }
            }
        }));
    }

    /**
     * The chosen tab is drawn filled and its list shown.
     */
    private void selectTab(boolean task) {
        // Colours swap between the two tabs: the chosen one gets white text on a 0xFF0277BD fill,
        // and the other gets the reverse.
        tv_tab_task.setTextColor(task ? Color.WHITE : 0xFF0277BD);
        tv_tab_task.setBackgroundColor(task ? 0xFF0277BD : Color.WHITE);
        tv_tab_record.setTextColor(task ? 0xFF0277BD : Color.WHITE);
        tv_tab_record.setBackgroundColor(task ? Color.WHITE : 0xFF0277BD);
        rv_task.setVisibility(task ? View.VISIBLE : View.GONE);
        // The record list sits inside refreshLayout, so showing or hiding the layout shows or
        // hides the records.
        refreshLayout.setVisibility(task ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_tab_task)
    public void onClickTaskTab() {
        selectTab(true);
    }

    @OnClick(R.id.tv_tab_record)
    public void onClickRecordTab() {
        selectTab(false);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
