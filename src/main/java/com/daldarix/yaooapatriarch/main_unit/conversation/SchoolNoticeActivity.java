/*
 * Shows a paged, filterable list of school notices for one campus. onCreate reads the campus id
 * and name and, only when both are present, sets up the list and loads the first page. fetchData
 * with an empty cursor reloads from the start and replaces the list; with the cursor saved from
 * the previous response it appends the next page. A popup menu switches the screening filter
 * between all and unread, and each switch reloads the first page. Tapping a notice opens a screen
 * chosen by its type and marks the notice read both locally and on the server.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.SchoolNoticeAdapter;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.school_notice.INotice;
import com.daldarix.yaooapatriarch.bean.school_notice.SchoolNoticeJson;
import com.daldarix.yaooapatriarch.main_unit.student.payment.UnPayBillListActivity;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SchoolNoticeActivity extends BaseActivity {

    /**
     * Both extras must be non-null, or onCreate skips setup and no request is made.
     */
    String campus_id;
    String campus_name;

    public static Intent getCallingIntent(Context context, String campusId, String campusName) {
        Intent intent = new Intent(context, SchoolNoticeActivity.class);
        intent.putExtra("campus_id", campusId);
        intent.putExtra("campus_name", campusName);
        return intent;
    }

    @BindView(R.id.srl_refresh_notice)
    SwipeRefreshLayout srl_refresh_notice;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout mRefreshLayout;
    /**
     * Paging cursor returned by the last successful response; an empty string means the first
     * page.
     */
    String start = "";
    /**
     * Page size sent with every list request.
     */
    public static final int COUNT = 15;
    /**
     * Backing list shared with the adapter; fetchData changes it in place and then notifies the
     * adapter.
     */
    List<INotice> mNoticeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice);
        ButterKnife.bind(this);

        campus_id = getIntent().getStringExtra("campus_id");
        campus_name = getIntent().getStringExtra("campus_name");

        // If either extra is missing, initView never runs, so the list gets no adapter and no
        // listeners.
        if (campus_name != null && campus_id != null) {
            // The spinner is shown before the first request; either callback in fetchData turns it
            // off.
            srl_refresh_notice.setRefreshing(true);
            initView();
            fetchData("");
        }
    }

    private void initView() {
        tv_title.setText(campus_name);
        SchoolNoticeAdapter mNoticeListAdapter = new SchoolNoticeAdapter(mNoticeList);
        // The wrapper becomes the RecyclerView's adapter, so rv_notice.getAdapter() returns the
        // wrapper and the notify calls go through it.
        WrapperAdapter mAdapterWrapper = new WrapperAdapter(mNoticeListAdapter);
        rv_notice.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_notice.setAdapter(mAdapterWrapper);
        mNoticeListAdapter.setListener(new ItemClickListener<INotice>() {
            @Override
            public void onClick(View view, int pos, INotice entity) {
                // Types other than "0" and "1" open nothing, but the notice is still marked read
                // below.
                if ("0".equals(entity.getType())) {
                    startActivity(UnPayBillListActivity.getCallingIntent(getContext(), entity.getStudentID()));
                } else if ("1".equals(entity.getType())) {
                    startActivity(NoticeDetialActivity.getCallingIntent(getContext(), entity.getNotifyID()));
                }

                // Only an unread notice triggers the server call, but the local flag is set to "1"
                // in every case. The cast requires each list item to be a
                // SchoolNoticeJson.NoticesBean, or it throws ClassCastException.
                if ("0".equals(entity.getReadFlag())) {
                    setNoticeStatus(entity.getNotifyID(), entity.getStudentID());
                }
                ((SchoolNoticeJson.NoticesBean) entity).setReadFlag("1");
                rv_notice.getAdapter().notifyItemChanged(pos);
            }

            @Override
            public boolean onLongClick(View view, int pos, INotice entity) {
                return false;
            }
        });

        srl_refresh_notice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from the first page.
                fetchData("");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more passes the cursor saved by the last successful response.
                fetchData(start);
            }
        });
    }

    /**
     * The parameter start shadows the field. The callbacks test the parameter, which is the cursor
     * this request was sent with, while the field gets the server's next cursor. For example,
     * fetchData("") clears the list and enables load-more only if more == 1. A later fetchData
     * with the saved cursor appends the page and reports through loadMoreComplete.
     */
    private void fetchData(final String start) {
        // The current screning value goes with the request, so reloads keep the chosen filter.
        Disposable disposable = ApiClient.getSchoolNoticeList(campus_id, start, COUNT, screning,
                new ApiClient.Callback<SchoolNoticeJson>() {
            @Override
            public void onSuccess(SchoolNoticeJson entity) {
                srl_refresh_notice.setRefreshing(false);
                SchoolNoticeActivity.this.start = entity.getStart();

                // Only a first-page request clears the list, so a refresh or a filter change
                // replaces the rows instead of appending to them.
                if (TextUtils.isEmpty(start)) mNoticeList.clear();
                // A first page switches load-more on or off by whether more pages remain.
                if (TextUtils.isEmpty(start)) {
                    mRefreshLayout.setLoadMoreEnable(entity.getMore() == 1);
                }

                // For a later page, loadMoreComplete is told whether another page remains.
                if (!TextUtils.isEmpty(start)) mRefreshLayout.loadMoreComplete(entity.getMore() == 1);

                mNoticeList.addAll(entity.getNotices());

                // The empty-state image depends on the whole list, not just this page.
                if (mNoticeList.size() == 0) {
                    img_no_record.setVisibility(View.VISIBLE);
                } else {
                    img_no_record.setVisibility(View.GONE);
                }
                rv_notice.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String msg, int code, Throwable e) {
                showToast(msg);
                srl_refresh_notice.setRefreshing(false);
                // A failed later page still ends the load-more state with true, leaving load-more
                // on; the cursor field is unchanged, so the next attempt asks for the same page.
                if (!TextUtils.isEmpty(start)) mRefreshLayout.loadMoreComplete(true);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * Both outcomes are ignored; the local read flag has already been set by the click handler.
     */
    private void setNoticeStatus(String noticeId, String studentId) {
        Disposable mDisposable = ApiClient.setSchoolNoticeRead(noticeId, studentId,
                new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson t) {

            }

            @Override
            public void onError(String msg, int code, Throwable e) {

            }
        });
        disposableList.add(mDisposable);
    }

    @OnClick(R.id.header_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Filter sent to the server: "1" is set by the all entry and "0" by the unread entry; it
     * starts at "1".
     */
    public String screning = "1";
    PopupWindow popupWindow;

    @OnClick(R.id.header_more)
    public void onClickMore() {
        // Any earlier popup is dismissed first, since a new one is created each time.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        showMenu();
    }

    private void showMenu() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_school_notice, null);
        TextView menu_unread = view.findViewById(R.id.menu_unread);
        TextView menu_all = view.findViewById(R.id.menu_all);
        menu_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击未读
                screning = "0";
                // The first page is reloaded under the new filter, replacing the current list.
                fetchData("");
                popupWindow.dismiss();
            }
        });
        menu_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击全部
                screning = "1";
                fetchData("");
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
// 设置好参数之后再show
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                return false;
            }
        });
        // Opens below the title bar with an x offset equal to the bar's full width.
        popupWindow.showAsDropDown(rl_title, rl_title.getWidth(), 0);
    }
}
