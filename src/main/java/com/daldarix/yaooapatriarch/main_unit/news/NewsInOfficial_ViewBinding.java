/*
 * Connects NewsInOfficial's recycler view, load-more layout, empty-state image and swipe layout to
 * views found by id in the inflated layout. The constructor assigns the four fields from the
 * source view. unbind sets them back to null and clears the target, so a repeated unbind throws.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class NewsInOfficial_ViewBinding<T extends NewsInOfficial> implements Unbinder {
  protected T target;

  @UiThread
  public NewsInOfficial_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, so the
    // layout must declare all four views with these types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MyRefreshLayout.class);
    target.ic_no_record = Utils.findRequiredViewAsType(source, R.id.ic_no_record, "field 'ic_no_record'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_recycler_view_swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.ic_no_record = null;
    target.mSwipeRefreshLayout = null;

    // Clearing the target releases the fragment from this binding.
    this.target = null;
  }
}
