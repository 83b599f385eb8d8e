/*
 * Connects a ViewOptionActivity to its layout. The constructor stores the title, option name, vote
 * count and user list views in the activity's fields and sends back-button clicks, debounced, to
 * onClickBack. unbind clears those fields, removes the click listener and drops the target, and it
 * throws if called again after that.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class ViewOptionActivity_ViewBinding<T extends ViewOptionActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View headerBack;

  @UiThread
  public ViewOptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.tv_option_name = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'tv_option_name'", TextView.class);
    target.tv_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tv_vote_num'", TextView.class);
    target.rcv_vote_people_list = Utils.findRequiredViewAsType(source, R.id.rcv_vote_people_list, "field 'rcv_vote_people_list'", RecyclerView.class);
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
    // target becomes null at the end of unbind, so this check turns a repeated unbind into an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tv_title = null;
    target.tv_option_name = null;
    target.tv_vote_num = null;
    target.rcv_vote_people_list = null;

    headerBack.setOnClickListener(null);
    headerBack = null;

    this.target = null;
  }
}
