/*
 * Shows bills in a RecyclerView, one row per bill. A date header appears only where a bill's
 * creation day differs from the day of the row before it. The mode given to the constructor picks
 * the layout. The paid layout shows the paid amount and no check box. The unpaid layout shows the
 * amount due, an optional paid part and a check box. onBindViewHolder passes each position and
 * bill to the holder's bind, which wires taps and check changes to the listener set through
 * setListener.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IBill;
import com.daldarix.yaooapatriarch.bean.student.BillListJson;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.utils.NumberToCN;

import java.util.Date;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int MODE_PAYED = 1;

    public static final int MODE_UNPAYED = 2;

    /**
     * Held by reference and read by position. Headers compare each bill with the one just before
     * it, so the list's order decides how rows are grouped under dates.
     */
    private List<IBill> bills;

    private BillCheckListener listener;

    /**
     * Only MODE_PAYED selects the paid layout; any other value, including MODE_UNPAYED, selects
     * the unpaid layout.
     */
    private int mode;

    public void setListener(BillCheckListener listener) {
        this.listener = listener;
    }

    public BillAdapter(List<IBill> bills, int mode) {
        this.bills = bills;
        this.mode = mode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BillViewHolder) holder).bind(position, bills.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }


    /**
     * Adds a check box callback to the plain tap and long-press callbacks. Unpaid rows call it
     * each time a check box changes.
     */
    public interface BillCheckListener extends ItemClickListener<IBill> {
        void onClickCheckBox(View v, int position, IBill bill, boolean checked);
    }

    private class BillViewHolder extends RecyclerView.ViewHolder {

        TextView headerView;

        TextView nameView;

        TextView payedView;

        TextView unpayView;

        CheckBox checkBox;

        View rootView;

        View itemContainer;

        public BillViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headerView = (TextView) itemView.findViewById(R.id.item_bill_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_bill_name);
            payedView = (TextView) itemView.findViewById(R.id.tv_payed);
            unpayView = (TextView) itemView.findViewById(R.id.tv_unpay);
            checkBox = (CheckBox) itemView.findViewById(R.id.plate_check_box);

            itemContainer = itemView.findViewById(R.id.view_item);
        }

        public void bind(final int position, final IBill bill, final BillCheckListener listener) {

            // Row taps reach the listener only when one has been set.
            if (listener != null) {
                itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, bill);
                    }
                });
            }


            headerView.setClickable(false);

            // -1 stands for "no previous day", which the first row relies on together with the
            // position == 0 test below.
            long leftTime = -1L;

            // Cuts the previous bill's timestamp down to the start of its day by formatting it as
            // a date string and parsing it back. For example, bills at 09:00 and 18:00 on the same
            // day both map to the same value, so the second row gets no header.
            if (position > 0) {
                long preTime = bills.get(position - 1).getCreateTime();
                String preDay = DateUtil.getDate(new Date(preTime));
                leftTime = DateUtil.StringToDate(preDay).getTime();
            }

            long curTime = bill.getCreateTime();
            String curDay = DateUtil.getDate(new Date(curTime));
            long rightTime = DateUtil.StringToDate(curDay).getTime();

            // Shows the header for the first row and wherever the day changes; otherwise hides it
            // so rows of the same day sit under one header.
            if (position == 0 || rightTime != leftTime) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(DateUtil.getSpecifyDate(bill.getCreateTime()));
            } else {
                headerView.setVisibility(View.GONE);
            }

            if (mode == MODE_PAYED) {
                unpayView.setVisibility(View.GONE);
                payedView.setVisibility(View.VISIBLE);
                // Paid mode shows getPayedMoney as it is, between the currency sign and the yuan
                // character, and hides the unpaid amount and the check box.
                payedView.setText("\u00a5" + bill.getPayedMoney() + "\u5143");
                checkBox.setVisibility(View.GONE);
            } else {
                unpayView.setVisibility(View.VISIBLE);
                // The unpaid amount is converted by NumberToCN.LongToDouble before display, unlike
                // the paid amount.
                unpayView.setText("\u00a5" + NumberToCN.LongToDouble(bill.getUnpayMoney()) + "\u5143");

                // The paid part appears only when the bill reports a non-null paid amount.
                if (bill.getPayedMoney() != null) {
                    payedView.setVisibility(View.VISIBLE);
                    payedView.setText("已缴" + bill.getPayedMoney() + "\u5143");
                } else {
                    payedView.setVisibility(View.GONE);
                }

                checkBox.setVisibility(View.VISIBLE);
                // Removes the old listener before restoring the checked state. Otherwise
                // setChecked on a recycled row would fire the previous bill's listener and write
                // into that bill.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(bill.isCheck());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ((BillListJson.ListBean) bill).setCheck(isChecked);
                        listener.onClickCheckBox(buttonView, position, bill, isChecked);
                    }
                });
            }



            nameView.setText(bill.getBillName());
        }
    }
}
