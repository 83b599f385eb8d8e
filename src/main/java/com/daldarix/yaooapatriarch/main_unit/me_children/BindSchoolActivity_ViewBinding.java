/*
 * Connects a BindSchoolActivity to its layout. The constructor fills the title, list, tip and
 * refresh-layout fields from required lookups. It makes the header more view call onClickAdd and
 * the header back view call onClickBack. unbind nulls those four fields, detaches both listeners
 * and clears target; a second unbind throws IllegalStateException.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class BindSchoolActivity_ViewBinding<T extends BindSchoolActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove the listener from the header more view, which has no field in
   * the activity.
   */
  private View moreView;

  private View backView;

  @UiThread
  public BindSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rcv_bind_school = Utils.findRequiredViewAsType(source, R.id.rcv_bind_school, "field 'rcv_bind_school'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bind_school_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickAdd'");
    moreView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens AddSchoolActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rcv_bind_school = null;
    target.tv_tip = null;
    target.mRefreshLayout = null;

    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
