/*
 * Connects a ClassVoteListActivity to its layout. The constructor looks up the four views the
 * activity uses, stores them in its fields, and wires the back button to onClickBack through a
 * debouncing listener. unbind reverses this by clearing those fields, detaching the click listener
 * and dropping the target, so a second unbind throws instead of running twice.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.widget.MyRefreshLayout;

public class ClassVoteListActivity_ViewBinding<T extends ClassVoteListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View headerBack;

  @UiThread
  public ClassVoteListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field's type; the quoted name is used in the message
    // when it fails.
    target.srl_refresh_vote = Utils.findRequiredViewAsType(source, R.id.srl_refresh_vote, "field 'srl_refresh_vote'", SwipeRefreshLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", MyRefreshLayout.class);
    target.rv_class_vote = Utils.findRequiredViewAsType(source, R.id.rv_class_vote, "field 'rv_class_vote'", RecyclerView.class);
    target.img_no_record = Utils.findRequiredViewAsType(source, R.id.img_no_record, "field 'img_no_record'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    headerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.srl_refresh_vote = null;
    target.refresh_layout = null;
    target.rv_class_vote = null;
    target.img_no_record = null;

    headerBack.setOnClickListener(null);
    headerBack = null;

    this.target = null;
  }
}
