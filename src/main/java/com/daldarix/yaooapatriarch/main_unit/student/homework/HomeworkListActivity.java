/*
 * Lists a student's past homework for one class page by page, with pull-to-refresh, load-more and
 * a date header that follows the scroll. getCallingIntent stores both ids. onCreate reads them
 * back, wires everything in initView and requests the first page with an empty cursor. fetchData
 * handles both kinds of request: an empty start asks for a fresh first page, which clears data and
 * decides whether load-more is allowed. A non-empty start appends the next page and tells
 * refreshLayout whether more pages remain. The cursor for the next page is kept in the start field
 * and read by the load-more listener. Tapping an item opens its detail only when its status is 0.
 */
package com.daldarix.yaooapatriarch.main_unit.student.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.HomeworkHistoryAdapter;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.impls.IHomework;
import com.daldarix.yaooapatriarch.bean.student.HomeworkListJson;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeworkListActivity extends BaseActivity {

    /**
     * Page size sent with every request.
     */
    private static final int COUNT = 12;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.srl_refresh_history_homework)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.rv_history_homework)
    RecyclerView rv_history_homework;
    @BindView(R.id.view_history_homework_header)
    TextView tv_header;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;

    HomeworkHistoryAdapter realAdapter;
    /**
     * First visible position last used to set the header; it starts at -1, so the first check
     * after scrolling always sees a change.
     */
    int lastVisibleItem = -1;
    LinearLayoutManager manager;
    String class_id;
    String student_id;
    /**
     * Passed to HomeworkHistoryAdapter by reference, so it is changed in place and the adapter is
     * then notified.
     */
    private List<IHomework> data = new ArrayList<>();
    /**
     * Paging cursor taken from the latest successful response; it stays empty until a page has
     * loaded.
     */
    String start = "";

    public static Intent getCallingIntent(Context context, String class_id, String student_id) {
        Intent intent = new Intent(context, HomeworkListActivity.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("student_id", student_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_list);
        ButterKnife.bind(this);
        class_id = getIntent().getStringExtra("class_id");
        student_id = getIntent().getStringExtra("student_id");
        tv_title.setText("历史作业");
        initView();
        // The spinner is turned on by hand for the first load, because no swipe started it.
        swipeRefreshLayout.setRefreshing(true);
        fetchData("");
    }

    private void fetchData(final String start) {
        // If either id is null, nothing is requested.
        if (student_id != null && class_id != null) {
            Disposable requestDisposable = ApiClient.getHomeworkList(
                    class_id, student_id, start, COUNT, new ApiClient.Callback<HomeworkListJson>() {
                        @Override
                        public void onSuccess(HomeworkListJson homeworkListJson) {
                            swipeRefreshLayout.setRefreshing(false);
                            // Inside this callback, start refers to this call's parameter and not
                            // the field. The checks below therefore test what was requested, while
                            // this line stores the cursor for the next call.
                            HomeworkListActivity.this.start = homeworkListJson.getStart();
                            if (TextUtils.isEmpty(start))
                                data.clear();
                            // A first page turns load-more on or off by whether it reports more == 1.
                            if (TextUtils.isEmpty(start)) {
                                refreshLayout.setLoadMoreEnable(homeworkListJson.getMore() == 1);
                            }
                            // Example: a first page of 12 items with more == 1 gives 12 rows and
                            // turns load-more on; a following page of 5 items with more == 0 gives
                            // 17 rows and passes false here.
                            if (!TextUtils.isEmpty(start))
                                refreshLayout.loadMoreComplete(homeworkListJson.getMore() == 1);
                            data.addAll(homeworkListJson.getList());
                            // The no-record image depends on the combined list, so an empty later
                            // page does not show it once rows exist.
                            if (data.size() == 0) {
                                img_no_record.setVisibility(View.VISIBLE);
                            } else {
                                img_no_record.setVisibility(View.GONE);
                            }
                            rv_history_homework.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onError(String errorMessage, int errorCode, Throwable e) {
                            swipeRefreshLayout.setRefreshing(false);
                            // A failed load-more is completed with true, the same value a page
                            // that reports more items passes; a failed first page leaves data
                            // untouched.
                            if (!TextUtils.isEmpty(start))
                                refreshLayout.loadMoreComplete(true);
                            showToast(errorMessage);
                        }
                    });
            disposableList.add(requestDisposable);
        }
    }

    private void initView() {
        realAdapter = new HomeworkHistoryAdapter(data);
        manager = new LinearLayoutManager(getContext());
        WrapperAdapter wrapperAdapter = new WrapperAdapter(realAdapter);
        rv_history_homework.setLayoutManager(manager);
        rv_history_homework.setAdapter(wrapperAdapter);

        realAdapter.setListener(new ItemClickListener<IHomework>() {
            @Override
            public void onClick(View view, int position, IHomework data) {
                // Status 0 opens the detail, 1 and 2 only show a toast saying the homework was
                // deleted or withdrawn, and any other value does nothing.
                if (data.getStatus() == 0) {
                    startActivity(HomeworkDetialActivity.getCallingIntent(getContext(), data.getHomeworkID()));
                } else if (data.getStatus() == 1) {
                    showToast("该作业已被删除");
                } else if (data.getStatus() == 2) {
                    showToast("该作业已被撤销");
                }
            }

            @Override
            public boolean onLongClick(View view, int position, IHomework data) {
                return false;
            }
        });
        rv_history_homework.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // The header is updated only when there are items and the first visible
                    // position has changed, or is 0; at 0 visibility depends on the scroll offset
                    // and has to be rechecked on every move.
                    if (data.size() != 0 && (manager.findFirstVisibleItemPosition() != lastVisibleItem || manager.findFirstVisibleItemPosition() == 0)) {
                        lastVisibleItem = manager.findFirstVisibleItemPosition();

                        if (manager.findFirstVisibleItemPosition() == 0) {
                            // A second child is needed to measure where the first row ends.
                            if (rv_history_homework.getChildCount() < 2) {
                                return;
                            }
                            View lastView = rv_history_homework.getChildAt(1);
                            int top = lastView.getTop();
                            // When the second child's top is above 0, the header is hidden and the
                            // method returns; otherwise the header shows the first item's date.
                            if (top > 0) {
                                tv_header.setVisibility(View.GONE);
                                return;
                            } else {
                                IHomework homework = data.get(0);
                                tv_header.setText(DateUtil.getSpecifyDate(homework.getUploadTime()));
                                tv_header.setVisibility(View.VISIBLE);
                            }
                        }
                        // Positions past the end of data are skipped so that data.get stays in
                        // range; at position 0 this sets the same date again.
                        if (manager.findFirstVisibleItemPosition() < data.size()) {
                            IHomework homework = data.get(manager.findFirstVisibleItemPosition());
                            tv_header.setVisibility(View.VISIBLE);
                            tv_header.setText(DateUtil.getSpecifyDate(homework.getUploadTime()));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });


        // A swipe reloads from the first page, and the success callback then clears data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData("");
            }
        });

        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Passes the cursor from the last successful response.
                fetchData(start);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
