/*
 * Renders cloud coin records as RecyclerView rows, each with an optional date header and a stack
 * of detail rows built at bind time. onBindViewHolder hands the record at each position to
 * RecordViewHolder.bind, which also reads the record just before it to decide whether this row
 * starts a new header group. Header grouping only comes out right when the list is ordered so that
 * records sharing a header value sit next to each other.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.me.CloudCoinDetialJson;
import com.daldarix.yaooapatriarch.bean.me.ICloudCoinRecord;
import com.daldarix.yaooapatriarch.utils.DateUtil;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.Date;
import java.util.List;

public class CloudCoinRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. The inner holder also reads it at position - 1, so reordering
     * this list moves the headers.
     */
    private List<ICloudCoinRecord> records;
    private ItemClickListener<ICloudCoinRecord> listener;

    public void setListener(ItemClickListener<ICloudCoinRecord> listener) {
        this.listener = listener;
    }

    public CloudCoinRecordAdapter(List<ICloudCoinRecord> records) {
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_coin_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecordViewHolder) holder).bind(position, records.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    private class RecordViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView headerView;
        LinearLayout recordLayout;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headerView = (TextView) itemView.findViewById(R.id.item_cloud_coin_header);
            recordLayout = (LinearLayout) itemView.findViewById(R.id.ll_record);
        }

        public void bind(int position, final ICloudCoinRecord record, final ItemClickListener<ICloudCoinRecord> listener) {
            // -1 is only a placeholder for the first row. The position == 0 test below shows the
            // header before preTime is ever compared.
            long preTime = -1;
            if (position > 0) {
                long time = records.get(position - 1).getRecordDate();
                // Formatting with DateUtil.getDate and parsing back with StringToDate drops
                // whatever the formatted string leaves out. Two records therefore compare equal
                // when their formatted strings match, even if their raw millisecond times differ.
                preTime = DateUtil.StringToDate(DateUtil.getDate(new Date(time))).getTime();
            }
            long thisTime = DateUtil.StringToDate(DateUtil.getDate(new Date(record.getRecordDate()))).getTime();
            // A group's first row shows the day label with this record's income and spending
            // totals. Later rows of the group hide the header. Visibility is set in both branches
            // because a recycled holder may still show the header from its previous binding.
            if (position == 0 || thisTime != preTime) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(DateUtil.getSpecifyDate(record.getRecordDate())
                        + "  获得:" + record.getTIncome()
                        + "  消费:" + record.getTSpending());
            } else {
                headerView.setVisibility(View.GONE);
            }

            // The holder is reused across positions, so the old detail rows must go first. Without
            // this, each rebind would append to the rows of whatever record the holder showed
            // before.
            recordLayout.removeAllViews();
            // A null detail list leaves the section empty instead of failing.
            if (record.getRecords() != null) {
                for (CloudCoinDetialJson.ListBean.RecordsBean bean : record.getRecords()) {
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_cloud_coin_record_item, recordLayout, false);
                    TextView nameView = (TextView) view.findViewById(R.id.tv_item_name);
                    TextView valueView = (TextView) view.findViewById(R.id.tv_value);
                    ImageView iconView = (ImageView) view.findViewById(R.id.iv_task);

                    nameView.setText(bean.getTitle());
                    // Only positive amounts get an explicit plus: 5 shows "+5", 0 shows "0", and
                    // -3 shows "-3" through the number's own sign.
                    valueView.setText((bean.getTaskGold() > 0 ? "+" : "") + bean.getTaskGold());
                    ImageLoader.getInstance().displayImage(bean.getIcon(), iconView, LoadPictureUtil.getNoRoundRadisOptions());
                    recordLayout.addView(view);
                }
            }

        }
    }
}
