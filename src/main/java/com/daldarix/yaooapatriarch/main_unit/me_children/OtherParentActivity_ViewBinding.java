/*
 * Binds OtherParentActivity's title and parent-list container to views in a source view, and sends
 * debounced back-button clicks to onClickBack. unbind clears both fields, removes the click
 * listener and drops the target; calling it a second time throws IllegalStateException because
 * target is already null.
 */
package com.daldarix.yaooapatriarch.main_unit.me_children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldarix.yaooapatriarch.R;

public class OtherParentActivity_ViewBinding<T extends OtherParentActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is kept so unbind can detach its listener.
   */
  private View view2131689684;

  @UiThread
  public OtherParentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tv_title'", TextView.class);
    target.ll_other_parent = Utils.findRequiredViewAsType(source, R.id.ll_other_parent, "field 'll_other_parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClickBack'");
    view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.ll_other_parent = null;

    view2131689684.setOnClickListener(null);
    view2131689684 = null;

    this.target = null;
  }
}
