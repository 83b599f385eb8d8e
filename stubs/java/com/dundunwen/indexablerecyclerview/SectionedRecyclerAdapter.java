// Stand-in for com.dundunwen.indexablerecyclerview.SectionedRecyclerAdapter: wraps an adapter that lists its
// sections (SectionedRecyclerDelegate) and inserts a title row before the first item of each.
package com.dundunwen.indexablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        /** firstPosition: the wrapped adapter's position of the section's first item. */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public interface SectionedRecyclerDelegate {
        /** The sections, in order of firstPosition. */
        List<Section> getSections();
    }

    private final RecyclerView.Adapter adapter;
    private final SectionedRecyclerDelegate delegate;

    SectionedRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        this.delegate = (SectionedRecyclerDelegate) adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + delegate.getSections().size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemPosition = toItemPosition(position);
        return itemPosition < 0 ? HEADER_TYPE : adapter.getItemViewType(itemPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != HEADER_TYPE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        TextView header = new TextView(parent.getContext());
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics()));
        header.setPadding(padding, padding / 3, padding, padding / 3);
        header.setBackgroundColor(0xFFEEEEEE);
        header.setTextColor(0xFF616161);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(header) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemPosition = toItemPosition(position);
        if (itemPosition < 0) {
            ((TextView) holder.itemView).setText(delegate.getSections().get(-itemPosition - 1).title);
        } else {
            adapter.onBindViewHolder(holder, itemPosition);
        }
    }

    /** The wrapped adapter's position for a list position, or -(k + 1) where it is the header of section k. */
    private int toItemPosition(int position) {
        List<Section> sections = delegate.getSections();
        int k = 0;
        for (; k < sections.size(); k++) {
            int headerPosition = sections.get(k).firstPosition + k;
            if (headerPosition == position) {
                return -k - 1;
            }
            if (headerPosition > position) {
                break;
            }
        }
        return position - k;
    }

    int getSectionPosition(String title) {
        List<Section> sections = delegate.getSections();
        for (int k = 0; k < sections.size(); k++) {
            if (sections.get(k).title.toString().equals(title)) {
                return sections.get(k).firstPosition + k;
            }
        }
        return -1;
    }
}
