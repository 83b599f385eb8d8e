/*
 * Connects the fragment's search and add views to onClickSearch and onClickAdd through debounced
 * click listeners. It keeps a reference to each view so that unbind can detach its listener and
 * release both the views and the fragment.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class NewMessageWithAddressbookFragment_ViewBinding<T extends NewMessageWithAddressbookFragment> implements Unbinder {
  protected T target;

  private View view2131689963;

  private View view2131689962;

  @UiThread
  public NewMessageWithAddressbookFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the bound method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.message_ll_search, "method 'onClickSearch'");
    view2131689963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_white_add, "method 'onClickAdd'");
    view2131689962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131689963.setOnClickListener(null);
    view2131689963 = null;
    view2131689962.setOnClickListener(null);
    view2131689962 = null;

    this.target = null;
  }
}
