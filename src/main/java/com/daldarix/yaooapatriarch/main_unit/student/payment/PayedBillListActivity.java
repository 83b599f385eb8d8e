/*
 * Lists the student's paid bills in pages of COUNT, with pull to refresh, load more at the end of
 * the list, and a detail screen on tap. fetchData("") loads the first page and replaces the list,
 * and fetchData with the server's start cursor appends the next page. The adapter reads the same
 * data list, so each response only changes the list and notifies. When opened with
 * isNeedChechOrder, it also looks up the order id saved during WeChat payment. A
 * PayStatusChangeEvent from the EventBus reloads from the first page.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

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
import com.daldarix.yaooapatriarch.adapter.BillAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.impls.IBill;
import com.daldarix.yaooapatriarch.bean.student.BillListJson;
import com.daldarix.yaooapatriarch.bean.student.FeeBillDetialJson;
import com.daldarix.yaooapatriarch.event.PayStatusChangeEvent;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：已缴费的账单列表-页面
 */
public class PayedBillListActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView tv_title;

    @BindView(R.id.srl_refresh_payed_bill)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_layout)
    MyRefreshLayout refreshLayout;


    @BindView(R.id.rv_payed_bill)
    RecyclerView rv_payed_bill;

    @BindView(R.id.img_no_record)
    ImageView img_no_record;

    /**
     * Page size sent with every getBillList call.
     */
    private static final int COUNT = 15;

    BillAdapter realAdapter;
    private List<IBill> data = new ArrayList<>();
    /**
     * Cursor for the next page, taken from each successful response; empty means the first page.
     */
    String start = "";
    String student_id;
    private boolean isNeedChechOrder;//是否要检查订单


    /**
     * The extra keys must match those read in onCreate.
     */
    public static Intent getCallingIntent(Context context, String student_id, boolean isNeedChechOrder) {
        Intent intent = new Intent(context, PayedBillListActivity.class);
        intent.putExtra("student_id", student_id);
        intent.putExtra("isNeedChechOrder", isNeedChechOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payed_bill_list);
        ButterKnife.bind(this);
        // Registered before any request starts and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        student_id = getIntent().getStringExtra("student_id");
        isNeedChechOrder = getIntent().getBooleanExtra("isNeedChechOrder", false);
        if (isNeedChechOrder) {
            checkOrderIsFinish();
        }
        initView();
        swipeRefreshLayout.setRefreshing(true);
        fetchData("");
    }

    /**
     * The parameter is final so the callback tests the start of this request, not the field, which
     * the callback overwrites with the next cursor first.
     */
    private void fetchData(final String start) {
        if (student_id != null) {
            Disposable disposable = ApiClient.getBillList(student_id, start, COUNT, new ApiClient.Callback<BillListJson>() {
                @Override
                public void onSuccess(BillListJson data) {
                    swipeRefreshLayout.setRefreshing(false);
                    PayedBillListActivity.this.start = data.getStart();
                    // For example, fetchData("") clears the list and enables load more when more
                    // is 1, while a later fetchData("X") with a returned cursor keeps the list,
                    // appends, and ends the load more state.
                    if (TextUtils.isEmpty(start)) {
                        PayedBillListActivity.this.data.clear();
                    }
                    // The first page turns load more on or off by whether the server reports
                    // more == 1.
                    if (TextUtils.isEmpty(start)) {
                        refreshLayout.setLoadMoreEnable(data.getMore() == 1);
                    }

                    if (!TextUtils.isEmpty(start)) {
                        // Ends the load more state and passes whether the server has yet more
                        // pages.
                        refreshLayout.loadMoreComplete(data.getMore() == 1);
                    }

                    PayedBillListActivity.this.data.addAll(data.getList());

                    // Checked on the whole accumulated list, so the empty image shows only when no
                    // loaded page holds a bill.
                    if (PayedBillListActivity.this.data.size() == 0) {
                        img_no_record.setVisibility(View.VISIBLE);
                    } else {
                        img_no_record.setVisibility(View.GONE);
                    }

                    // Notifies through the wrapper returned by getAdapter; realAdapter reads the
                    // same data list.
                    rv_payed_bill.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(String message, int errorCode, Throwable throwable) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(start)) {
                        // A failed next page still ends the load more state, passing true as if
                        // more pages remain; the cursor is unchanged, so the same page is
                        // requested next time.
                        refreshLayout.loadMoreComplete(true);
                    }
                }
            });
            disposableList.add(disposable);
        }
    }

    /**
     * 支付后就检查一下该订单是否已经完成支付操作
     */
    private void checkOrderIsFinish() {
        // Reads the order id stored by OnlinePayActivity.weixinPay; with the empty default, no
        // request is made.
        String order_id = SharedPreferencesUtils.getCurrentOrderID(getContext(), "");
        if (!TextUtils.isEmpty(order_id)) {
            Disposable disposable = ApiClient.getFeeBill(order_id, new ApiClient.Callback<FeeBillDetialJson>() {
                @Override
                public void onSuccess(FeeBillDetialJson data) {
                }

                @Override
                public void onError(String message, int errorCode, Throwable throwable) {
                    // A failed lookup tells the user the order status has not updated yet.
                    showToast("订单暂未更新，请稍后再试！");
                }
            });
            disposableList.add(disposable);
        }
    }


    private void initView() {
        tv_title.setText("已缴费用");
        // The adapter keeps the same list instance that fetchData clears and fills.
        realAdapter = new BillAdapter(data, 1);
        WrapperAdapter adapter = new WrapperAdapter(realAdapter);
        rv_payed_bill.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_payed_bill.setAdapter(adapter);

        realAdapter.setListener(new BillAdapter.BillCheckListener() {
            @Override
            public void onClickCheckBox(View view, int position, IBill bill, boolean b) {
            }

            @Override
            public void onClick(View view, int position, IBill item) {
                // Opens the detail screen for the tapped bill's id.
                startActivity(FeeBillDetailActivity.getCallingIntent(
                        getContext(), item.getBillID(), 1));
            }

            @Override
            public boolean onLongClick(View view, int position, IBill item) {

                return false;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes from the first page, which replaces the list on success.
                fetchData("");
            }
        });

        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses the cursor from the last successful response.
                fetchData(start);
            }
        });
    }

    @Subscribe
    public void onPayStatusChangeEvent(PayStatusChangeEvent event) {
        // Reloads from the first page whenever a payment status change is posted.
        fetchData("");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
