// Stand-in for the load-more library's com.refresh.widget.lib.recyclerview.WrapperAdapter: shows the
// wrapped adapter's rows plus, while a load-more runs, a "加载中…" footer row at the end.
// Contract with widget.MyRefreshLayout: when its list is scrolled to the end it calls showLoadMore(true) on
// the list's current adapter (if it is a WrapperAdapter) and then LoadMoreListener.loadMore();
// loadMoreComplete calls showLoadMore(false).
package com.refresh.widget.lib.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER_TYPE = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter adapter;
    private boolean loadMoreShown;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds (true) or removes (false) the footer row. It changes the adapter, so call it on the UI thread
     * outside a layout pass (e.g. from onScrollStateChanged, or post it).
     */
    public void showLoadMore(boolean show) {
        if (show != loadMoreShown) {
            loadMoreShown = show;
            if (show) {
                notifyItemInserted(adapter.getItemCount());
            } else {
                notifyItemRemoved(adapter.getItemCount());
            }
        }
    }

    private boolean isFooter(int position) {
        return position >= adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (loadMoreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? FOOTER_TYPE : adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return isFooter(position) ? Long.MIN_VALUE : adapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER_TYPE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        LinearLayout footer = new LinearLayout(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(48 * parent.getResources().getDisplayMetrics().density)));
        footer.addView(new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(parent.getContext());
        text.setText("加载中…");
        text.setPadding(Math.round(8 * parent.getResources().getDisplayMetrics().density), 0, 0, 0);
        footer.addView(text);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isFooter(position)) {
            adapter.onBindViewHolder(holder, position);
        }
    }

    /** In a grid the footer takes the whole row; the other rows keep the span the caller's lookup gives. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }
}
