/*
 * Connects MyChildrenActivity's title, child list, title bar, refresh layout and empty-state image
 * to views found in a source view. Header back and more clicks are routed to onClichBack and
 * onClickMore through debounced listeners. unbind reverses this: the fields are nulled, both
 * listeners are detached and the target is dropped. The null check on target makes a second unbind
 * throw IllegalStateException instead of touching views again.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class MyChildrenActivity_ViewBinding<T extends MyChildrenActivity> implements Unbinder {
  protected T target;

  /**
   * The back header view, held so unbind can detach its listener.
   */
  private View view2131689684;

  /**
   * The more header view, held for the same reason.
   */
  private View view2131689686;

  @UiThread
  public MyChildrenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rcv_child_list = Utils.findRequiredViewAsType(source, R.id.rcv_child_list, "field 'rcv_child_list'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    // The description string names the handler method, so if header_back is missing from the
    // layout the lookup error says which click binding failed.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClichBack'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClichBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rcv_child_list = null;
    target.rl_title = null;
    target.srl_refresh = null;
    target.img_no_record = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;
    view2131689686.setOnClickListener(null);
    view2131689686 = null;

    this.target = null;
  }
}
