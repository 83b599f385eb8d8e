/*
 * Shows a student's unpaid fee bills as a paged, selectable list, totals the selected ones and
 * starts payment or a refusal for them. The student ID arrives as an intent extra, and fetchData
 * pages through ApiClient.getUnpaidBillList, using the start cursor each response returns. Bills
 * are collected in data and the ticked subset in payBillList; every selection change recomputes
 * the total through dealUnPayBill. A successful refusal posts a PayStatusChangeEvent, and this
 * activity's own subscriber answers it by reloading from the first page. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.daldarix.yaooapatriarch.main_unit.student.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.widget.lib.loadmore.LoadMoreListener;
import com.refresh.widget.lib.recyclerview.WrapperAdapter;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.UnPayBillAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.impls.IUnPayBill;
import com.daldarix.yaooapatriarch.bean.student.UnPayBillListJosn;
import com.daldarix.yaooapatriarch.event.PayStatusChangeEvent;
import com.daldarix.yaooapatriarch.utils.NumberToCN;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UnPayBillListActivity extends BaseActivity {
    /**
     * Page size sent with each list request.
     */
    private static final int COUNT = 15;
    /**
     * Every bill loaded so far across pages, in response order; this same list is passed to
     * UnPayBillAdapter, and it is cleared only when a first-page response arrives.
     */
    private List<IUnPayBill> data = new ArrayList<>();
    /**
     * Paging cursor taken from the latest response; load-more sends it back, while an empty value
     * asks for the first page.
     */
    String start = "";
    /**
     * Bills the user has ticked; the total and the pay request are built from this list, and
     * single removals rely on the bill's equals.
     */
    private List<IUnPayBill> payBillList = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.rv_un_payed_bill)
    RecyclerView rv_unpay_bill;
    @BindView(R.id.cb_all_select)
    CheckBox cb_all_select;
    @BindView(R.id.tv_total_need_pay)
    TextView tv_total_need_pay;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    @BindView(R.id.srl_refresh_payed_bill)
    SwipeRefreshLayout swipeRefreshLayout;
    String student_id;
    UnPayBillAdapter realAdapter;
    String mRejectPayReason;
    Dialog mRejectPayDialog;

    /**
     * Builds the launch intent; the "student_id" extra is read back in onCreate, and if it is
     * missing, fetchData never sends a request.
     */
    public static Intent getCallingIntent(Context context, String student_id) {
        Intent intent = new Intent(context, UnPayBillListActivity.class);
        intent.putExtra("student_id", student_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pay_bill_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        student_id = getIntent().getStringExtra("student_id");
        initView();
        // The spinner is turned on by hand because setRefreshing does not fire the refresh
        // listener, so the first load needs the explicit fetchData call.
        swipeRefreshLayout.setRefreshing(true);
        fetchData("");
    }

    /**
     * The start parameter is the cursor this request was sent with, and it shadows the field; the
     * checks below use it to tell a first-page load (empty) from a load-more.
     */
    private void fetchData(final String start) {
        if (student_id != null) {
            Disposable requestDisposable = ApiClient.getUnpaidBillList(student_id, start, COUNT, new ApiClient.Callback<UnPayBillListJosn>() {
                @Override
                public void onSuccess(UnPayBillListJosn unPayBillListJosn) {
                    swipeRefreshLayout.setRefreshing(false);
                    // The field gets the cursor for the next page, while the parameter keeps the
                    // one for this request.
                    UnPayBillListActivity.this.start = unPayBillListJosn.getStart();
                    // A first-page response replaces the list, so earlier rows and the selection
                    // are dropped before new rows are added.
                    if (TextUtils.isEmpty(start)) {
                        data.clear();
                        payBillList.clear();
                    }
                    // The first page switches load-more on or off by whether it reports more == 1.
                    if (TextUtils.isEmpty(start)) {
                        refreshLayout.setLoadMoreEnable(unPayBillListJosn.getMore() == 1);
                    }
                    // A load-more response ends the footer's loading state and keeps it enabled
                    // only if the server reports more == 1.
                    if (!TextUtils.isEmpty(start)) {
                        refreshLayout.loadMoreComplete(unPayBillListJosn.getMore() == 1);
                    }
                    // New rows are appended, so the second page lands after the first fifteen
                    // rows.
                    data.addAll(unPayBillListJosn.getList());
                    dealUnPayBill();
                    // The placeholder image is shown only when nothing has been loaded at all.
                    if (data.size() == 0) {
                        img_no_record.setVisibility(View.VISIBLE);
                    } else {
                        img_no_record.setVisibility(View.GONE);
                    }
                    dealUnPayBill();
                    // The RecyclerView holds the WrapperAdapter, so the change is notified through
                    // the wrapper.
                    rv_unpay_bill.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(String error, int resId, Throwable ex) {
                    // On failure the rows stay as they were; a failed load-more passes true, the
                    // same value a more == 1 reply passes, so the user can try again.
                    swipeRefreshLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(start)) {
                        refreshLayout.loadMoreComplete(true);
                    }
                }
            });
            // The request's Disposable goes into the base class's disposableList.
            disposableList.add(requestDisposable);
        }
    }

    // Shows the total unpaid amount of the selected bills
    private void dealUnPayBill() {
        // The sum is kept in a long and only formatted for display through
        // NumberToCN.LongToDouble; an empty selection shows 0.
        long total_need_pay_money = 0;
        for (IUnPayBill unPayBill : payBillList) {
            total_need_pay_money += unPayBill.getUnpayMoney();
        }
        tv_total_need_pay.setText("合计：¥" + NumberToCN.LongToDouble(total_need_pay_money));
    }

    private void initView() {
        // The bill adapter is wrapped by WrapperAdapter, which takes care of the load-more footer
        // around the bill rows.
        realAdapter = new UnPayBillAdapter(data);
        WrapperAdapter loadMoreWrapper = new WrapperAdapter(realAdapter);
        rv_unpay_bill.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_unpay_bill.setAdapter(loadMoreWrapper);
        realAdapter.setListener(new UnPayBillAdapter.OnBillClickListener() {
            @Override
            public void onClickCheckBox(View v, int position, IUnPayBill unPayBill, boolean isChecked) {
                // Ticking a row adds that bill to the selection and unticking removes it, and the
                // total is then redrawn.
                if (isChecked) {
                    payBillList.add(unPayBill);
                } else {
                    payBillList.remove(unPayBill);
                }
                dealUnPayBill();
            }

            @Override
            public void onClickRejectPay(View v, int position, IUnPayBill unPayBill) {
                // Refusing a bill opens a dialog that asks for a reason before any request is
                // sent.
                showRejectPayDialog(unPayBill.getBillID());
            }

            @Override
            public void onClick(View v, int position, IUnPayBill unPayBill) {
                // Tapping a row opens the bill's detail screen, passing the bill ID and a fixed
                // mode value of 2.
                startActivity(FeeBillDetailActivity.getCallingIntent(getContext(), unPayBill.getBillID(), 2));
            }

            @Override
            public boolean onLongClick(View v, int position, IUnPayBill unPayBill) {
                return false;
            }
        });

        // Pull-to-refresh always reloads from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData("");
            }
        });
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more sends the cursor saved from the previous response.
                fetchData(start);
            }
        });
        cb_all_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all rebuilds the selection from scratch: it is emptied first, then filled
                // with every loaded bill only when the box is ticked.
                payBillList.clear();
                if (isChecked) {
                    payBillList.addAll(data);
                }
                // Each row's own checked flag is set as well, so the rows drawn by the adapter
                // match the selection.
                for (IUnPayBill unPayBill : data) {
                    ((UnPayBillListJosn.ListBean) unPayBill).setCheck(isChecked);
                }
                rv_unpay_bill.getAdapter().notifyDataSetChanged();
                dealUnPayBill();
            }
        });
    }

    @OnClick(R.id.btn_pay)
    public void onClickPay() {
        // With nothing selected a toast is shown and no payment screen opens.
        if (payBillList.size() == 0) {
            showToast("请选择你要支付的缴费单");
        } else {
            // Joins the selected IDs with commas; for bills "a" and "b" the buffer reads "a,b,"
            // and dropping the last character gives "a,b".
            StringBuffer bill_ids = new StringBuffer();
            for (IUnPayBill unPayBill : payBillList) {
                bill_ids.append(unPayBill.getBillID() + ",");
            }
            if (!TextUtils.isEmpty(bill_ids.toString())) {
                bill_ids.deleteCharAt(bill_ids.length() - 1);
            }
            // The joined IDs are handed to OnlinePayActivity in a single "bill_id" extra.
            Intent intent = new Intent(getContext(), OnlinePayActivity.class);
            intent.putExtra("bill_id", bill_ids.toString());
            startActivity(intent);
        }
    }

    private void showRejectPayDialog(final String bill_id) {
        // The reason is reset so a choice left over from an earlier dialog cannot be submitted.
        mRejectPayReason = "";
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reject_pay, null);
        LinearLayout ll_not_need = (LinearLayout) view.findViewById(R.id.ll_not_need);
        final CheckBox cb_not_need = (CheckBox) view.findViewById(R.id.cb_not_need);
        LinearLayout ll_bill_error = (LinearLayout) view.findViewById(R.id.ll_bill_error);
        final CheckBox cb_bill_error = (CheckBox) view.findViewById(R.id.cb_bill_error);
        LinearLayout ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        final CheckBox cb_other = (CheckBox) view.findViewById(R.id.cb_other);
        final EditText et_reject_pay_reason = (EditText) view.findViewById(R.id.et_reject_pay_reason);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // The checkboxes ignore taps; their rows set all three boxes, so exactly one reason is
        // ticked at a time.
        cb_not_need.setClickable(false);
        cb_bill_error.setClickable(false);
        cb_other.setClickable(false);
        ll_not_need.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_not_need.setChecked(true);
                cb_bill_error.setChecked(false);
                cb_other.setChecked(false);
                et_reject_pay_reason.setVisibility(View.GONE);
                mRejectPayReason = "我不需要";
            }
        });
        ll_bill_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_not_need.setChecked(false);
                cb_bill_error.setChecked(true);
                cb_other.setChecked(false);
                et_reject_pay_reason.setVisibility(View.GONE);
                mRejectPayReason = "缴费单信息有误";
            }
        });
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_not_need.setChecked(false);
                cb_bill_error.setChecked(false);
                cb_other.setChecked(true);
                et_reject_pay_reason.setVisibility(View.VISIBLE);
                // "Other" clears the fixed reason; the typed text is read only when submit is
                // pressed.
                mRejectPayReason = "";
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When "other" is ticked, the trimmed text typed in the field becomes the reason.
                if (cb_other.isChecked()) {
                    mRejectPayReason = et_reject_pay_reason.getText().toString().trim();
                }
                // An empty reason shows a toast and keeps the dialog open; otherwise the request
                // is sent and the dialog closes at once without waiting for the reply.
                if (TextUtils.isEmpty(mRejectPayReason)) {
                    showToast("请选择你不支付的原因");
                } else {
                    rejectPay(mRejectPayReason, bill_id);
                    mRejectPayDialog.dismiss();
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setView(view)
                .setCancelable(true);
        mRejectPayDialog = builder.create();
        mRejectPayDialog.show();
    }

    /**
     * Sends the refusal behind a progress dialog; success posts PayStatusChangeEvent, which also
     * makes this screen reload through onPayStatusChangeEvent.
     */
    private void rejectPay(String reason, String bill_id) {
        showProgressingDialog(false, "正在获取数据");
        Disposable disposable = ApiClient.rejectBill(bill_id, reason, new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson statusJson) {
                dismissProgressingDialog();
                showToast("拒绝支付成功");
                EventBus.getDefault().post(new PayStatusChangeEvent());
            }

            @Override
            public void onError(String error, int resId, Throwable ex) {
                dismissProgressingDialog();
                showToast(error);
            }
        });
        disposableList.add(disposable);
    }

    @OnClick(R.id.header_more)
    public void onClickHeaderMore() {
        startActivity(PayedBillListActivity.getCallingIntent(getContext(), student_id, false));
    }

    /**
     * Any pay-status change, including one posted by this screen, reloads the list from the first
     * page.
     */
    @Subscribe
    public void onPayStatusChangeEvent(PayStatusChangeEvent event) {
        fetchData("");
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate, so a destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }

}
