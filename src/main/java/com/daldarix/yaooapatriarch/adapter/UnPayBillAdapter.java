/*
 * Renders unpaid bills in a RecyclerView and reports row clicks, check-box toggles and reject
 * requests through OnBillClickListener. Each bind groups bills by date, showing a header only
 * where the date differs from the previous bill. It also restores the check box from the bill's
 * own flag and rebuilds the item rows inside the card. Ticking a box writes the new state into the
 * bill before notifying the listener, so the list itself holds a selection that survives scrolling
 * and recycling.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IUnPayBill;
import com.daldarix.yaooapatriarch.bean.student.UnPayBillListJosn;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.utils.NumberToCN;

import java.util.Date;
import java.util.List;

/**
 * Lists unpaid bills with a date header, a check box, an optional reject button and per-item
 * amounts. Every element must also be a UnPayBillListJosn.ListBean, because bind casts to it.
 */
public class UnPayBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


  /**
   * The caller's list. Besides supplying each row, it is read at position - 1 to decide whether a
   * date header is shown.
   */
  private List<IUnPayBill> bills;
  private OnBillClickListener listener;

  public void setListener(OnBillClickListener listener) {
    this.listener = listener;
  }

  public UnPayBillAdapter(List<IUnPayBill> bills){
    this.bills = bills;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new UnPayBillViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unpay_bill_list, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((UnPayBillViewHolder) holder).bind(position, bills.get(position), listener);
  }

  @Override
  public int getItemCount() {
    return bills.size();
  }

  /**
   * Adds check-box and reject callbacks to the base click callbacks. This adapter fires onClick,
   * onClickCheckBox and onClickRejectPay, but not onLongClick.
   */
  public interface OnBillClickListener extends ItemClickListener<IUnPayBill>{
    void onClickCheckBox(View view, int position, IUnPayBill bill, boolean isChecked);
    void onClickRejectPay(View view, int position, IUnPayBill bill);
  }
  private class UnPayBillViewHolder extends RecyclerView.ViewHolder{

    View rootView;

    TextView headerText;
    TextView billName;
    CheckBox checkBox;
    TextView rejectButton;
    LinearLayout itemsLayout;
    TextView needPayText;
    TextView paidText;

    public UnPayBillViewHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
      headerText = (TextView) itemView.findViewById(R.id.item_bill_header);
      billName = (TextView) itemView.findViewById(R.id.tv_bill_name);
      checkBox = (CheckBox) itemView.findViewById(R.id.plate_check_box);
      rejectButton = (TextView) itemView.findViewById(R.id.btn_reject_pay);
      itemsLayout = (LinearLayout) itemView.findViewById(R.id.ll_bill_item);
      needPayText = (TextView) itemView.findViewById(R.id.tv_need_pay);
      paidText = (TextView) itemView.findViewById(R.id.tv_had_paid);
    }

    public void bind(final int position, final IUnPayBill bill, final OnBillClickListener listener) {

      if (listener != null) {
        rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onClick(v, position, bill);
          }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onClickRejectPay(v, position, bill);
          }
        });
      }
      headerText.setClickable(false);

      // show the date header only when the day differs from the previous bill
      long lastTime =-1;
      if (position > 0) {
        lastTime = bills.get(position - 1).getCreateTime();
        lastTime = DateUtil.StringToDate(DateUtil.getDate(new Date(lastTime))).getTime();
      }
      long currentCreateTime = DateUtil.StringToDate(DateUtil.getDate(new Date(bill.getCreateTime()))).getTime();

      if (position == 0 || currentCreateTime != lastTime) {
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(DateUtil.getSpecifyDate(bill.getCreateTime()));
      } else {
        headerText.setVisibility(View.GONE);
      }

      // The old listener is removed before setChecked. Otherwise restoring a recycled row's state
      // would fire the previous bill's callback and flip that bill's flag.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(bill.isCheck());
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          ((UnPayBillListJosn.ListBean)bill).setCheck(isChecked);
          listener.onClickCheckBox(buttonView, position, bill, isChecked);
        }
      });

      billName.setText(bill.getBillName());
      // A getCanCancel value of 0 shows the reject button; any other value hides it.
      if (bill.getCanCancel() == 0) {
        rejectButton.setVisibility(View.VISIBLE);
      } else {
        rejectButton.setVisibility(View.GONE);
      }

      if (bill.getBillItem() == null || bill.getBillItem().size() == 0) {
        itemsLayout.removeAllViews();
      } else {
        // All views are removed in both branches, so a recycled card never keeps the previous
        // bill's item rows.
        itemsLayout.removeAllViews();
        List<UnPayBillListJosn.ListBean.BillItemBean> billItems = bill.getBillItem();
        for (UnPayBillListJosn.ListBean.BillItemBean billItem : billItems) {
          // Inflated with itemsLayout as parent but not attached, so it gets LinearLayout params.
          // addView attaches it afterwards.
          View child = LayoutInflater.from(rootView.getContext()).inflate(R.layout.item_unpay_bill_item, itemsLayout, false);
          TextView billItemName = (TextView) child.findViewById(R.id.tv_bill_item_name);
          TextView billItemValue = (TextView) child.findViewById(R.id.tv_bill_value);

          billItemName.setText(billItem.getName());
          // Each item value is parsed from a string to a long, formatted by
          // NumberToCN.LongToDouble and prefixed with the U+00A5 sign.
          billItemValue.setText("\u00a5" + NumberToCN.LongToDouble(Long.valueOf(billItem.getValue())));
          itemsLayout.addView(child);
        }
      }

      // A null paid amount hides the label. Any other value, zero included, is shown as stored,
      // without LongToDouble.
      if (bill.getPayedMoney() == null){
        paidText.setVisibility(View.GONE);
      }else {
        paidText.setVisibility(View.VISIBLE);
        paidText.setText("已缴过\u00a5"+bill.getPayedMoney());
      }

      // The unpaid amount uses the same LongToDouble formatting as the item values.
      needPayText.setText("\u00a5" + NumberToCN.LongToDouble(bill.getUnpayMoney()));
    }
  }
}
