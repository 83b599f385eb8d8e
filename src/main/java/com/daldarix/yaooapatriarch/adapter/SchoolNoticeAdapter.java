/*
 * Feeds a RecyclerView with one row per notice from a list held by reference. onCreateViewHolder
 * inflates item_school_notice and caches its four text views in a NoticeViewHolder.
 * onBindViewHolder hands bind the position, the notice at that position and the current listener.
 * bind wires click and long click to that listener and fills the title, office, time and unread
 * mark. The list is not copied, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.school_notice.INotice;

import java.util.List;

/**
 * School notice list used by SchoolNoticeActivity: title, office (or campus), time, and a mark while
 * the notice is unread (read flag "0").
 */
public class SchoolNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given: its size is the item count and its order gives the row positions.
     */
    List<INotice> notices;

    ItemClickListener<INotice> listener;

    /**
     * Takes effect only for rows bound after this call, because bind reads the listener then; rows
     * already on screen keep their earlier handlers until rebound.
     */
    public void setListener(ItemClickListener<INotice> listener) {
        this.listener = listener;
    }

    public SchoolNoticeAdapter(List<INotice> notices) {
        this.notices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without adding it, since the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NoticeViewHolder) holder).bind(position, notices.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView officeView;
        TextView timeView;
        TextView unreadView;

        View rootView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_notice_title);
            officeView = (TextView) itemView.findViewById(R.id.tv_school_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_new);
        }

        public void bind(final int position, final INotice notice, final ItemClickListener<INotice> listener) {
            // With no listener this call sets no click handlers of its own on the row.
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is bound, so it is the adapter
                        // position as of that bind, not after later inserts or removals.
                        listener.onClick(v, position, notice);
                    }
                });

                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClick(v, position, notice);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }

            titleView.setText(notice.getTitle());
            // The sending office, or the campus when no office is named.
            officeView.setText(notice.getOfficeName() != null ? notice.getOfficeName() : notice.getCampusName());
            timeView.setText(notice.getCreateTime());
            // Only the exact string "0" shows the mark; null or any other flag hides it, and
            // calling equals on the literal needs no null check.
            unreadView.setVisibility("0".equals(notice.getReadFlag()) ? View.VISIBLE : View.GONE);
        }
    }
}
