/*
 * Connects SelectChildActivity's annotated fields and its two header clicks to views in a layout,
 * and releases them on unbind. The constructor fills tv_title, rl_title and rcv_child_list, then
 * routes header_back to onClickBack and header_more to onClickMore, each through a
 * DebouncingOnClickListener. unbind nulls the same fields, detaches both listeners and clears
 * target.
 */
package com.daldarix.yaooapatriarch.main_unit.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class SelectChildActivity_ViewBinding<T extends SelectChildActivity> implements Unbinder {
  protected T target;

  private View headerBackView;

  private View headerMoreView;

  @UiThread
  public SelectChildActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws naming the field when the id is missing or the view has
    // another type, so a layout change surfaces at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rcv_child_list = Utils.findRequiredViewAsType(source, R.id.rcv_child_list, "field 'rcv_child_list'", RecyclerView.class);
    headerBackView = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    headerMoreView = Utils.findRequiredView(source, R.id.header_more, "method 'onClickMore'");
    headerMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_title = null;
    target.rcv_child_list = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerMoreView.setOnClickListener(null);
    headerMoreView = null;

    this.target = null;
  }
}
