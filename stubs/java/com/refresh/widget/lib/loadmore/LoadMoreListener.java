// Stand-in for the load-more library's com.refresh.widget.lib.loadmore.LoadMoreListener: called by
// widget.MyRefreshLayout when its list has been scrolled to the end.
package com.refresh.widget.lib.loadmore;

public interface LoadMoreListener {
    void loadMore();
}
