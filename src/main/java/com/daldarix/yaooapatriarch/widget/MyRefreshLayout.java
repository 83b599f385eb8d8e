package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.refresh.widget.lib.loadmore.LoadMoreListener;

/**
 * Load-more container around a RecyclerView (found anywhere inside it). While load-more is enabled,
 * scrolling the list to its end calls the listener once; loadMoreComplete allows the next call, or
 * switches load-more off when there is nothing more.
 */
public class MyRefreshLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private boolean loadMoreEnable;
    private boolean loading;
    private LoadMoreListener onLoadMoreListener;

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findRecyclerView(this);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /**
     * Answers for the list inside, so that a SwipeRefreshLayout around this layout pulls to refresh
     * only when the list is at its top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView != null ? recyclerView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void loadMore() {
        if (loadMoreEnable && !loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.loadMore();
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        loading = false;
    }

    public void loadMoreComplete(boolean hasMore) {
        setLoadMoreEnable(hasMore);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        onLoadMoreListener = listener;
    }
}
