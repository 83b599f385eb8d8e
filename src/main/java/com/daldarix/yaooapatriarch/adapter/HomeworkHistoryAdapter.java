/*
 * Lists homework history as RecyclerView rows grouped under date headers. HomeworkViewHolder.bind
 * compares each item's upload time with the previous list entry to decide whether a header is
 * shown. The grouping assumes homeworks sharing a header value are adjacent in the list. Each row
 * also shows the subject, the content and a status icon, and it reports taps to the listener with
 * the position and homework.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IHomework;
import com.daldarix.yaooapatriarch.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class HomeworkHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IHomework> homeworks;
    private ItemClickListener<IHomework> listener;

    public void setListener(ItemClickListener<IHomework> listener) {
        this.listener = listener;
    }

    public HomeworkHistoryAdapter(List<IHomework> homeworks) {
        this.homeworks = homeworks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeworkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_homework, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HomeworkViewHolder) holder).bind(position, homeworks.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return homeworks.size();
    }

    private class HomeworkViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView headerView;
        TextView classView;
        TextView contentView;
        ImageView statusIcon;
        View rootView;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headerView = (TextView) itemView.findViewById(R.id.item_homework_header);
            classView = (TextView) itemView.findViewById(R.id.tv_class);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_statu);
            rootView = itemView.findViewById(R.id.view_item);
        }

        /**
         * Clicks are attached to the view found as view_item rather than to itemView. Any tap
         * outside that view reports nothing.
         */
        public void bind(final int position, final IHomework homework, final ItemClickListener<IHomework> listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, homework);
                    }
                });
            }
            // -1 never matches a real time here. On the first row the position == 0 test decides
            // before preTime is used.
            long preTime = -1;
            if (position > 0) {
                long time = homeworks.get(position - 1).getUploadTime();
                preTime = DateUtil.StringToDate(DateUtil.getDate(new Date(time))).getTime();
            }
            // The DateUtil format-then-parse round trip reduces both times to what the formatted
            // string keeps. Rows whose strings match share one header, even when their raw upload
            // times differ.
            long thisTime = DateUtil.StringToDate(DateUtil.getDate(new Date(homework.getUploadTime()))).getTime();
            // The header is shown for a group's first row and hidden for the rest. Both branches
            // set visibility so recycled holders drop a header left from an earlier binding.
            if (position == 0 || thisTime != preTime) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(DateUtil.getSpecifyDate(homework.getUploadTime()));
            } else {
                headerView.setVisibility(View.GONE);
            }
            classView.setText(homework.getSubjectName());
            contentView.setText(homework.getContent());
            // Only status 2 shows the icon. Any other value hides it, which also clears an icon
            // left visible by a previous binding of this holder.
            if (homework.getStatus() == 2) {
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }
    }
}
